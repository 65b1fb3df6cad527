/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes bodyOut (a
 * SoapObject) as a SOAP envelope and reads a reply's body into bodyIn as SoapObjects, or into a
 * SoapFault. With dotNet the method's namespace is the children's default namespace and no xsi
 * types are written; otherwise children are unqualified and typed. A class given to addMapping is
 * written with its mapped type name.
 */
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public boolean dotNet;
    private final Map<Class, String> mappings = new HashMap<Class, String>();

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void addMapping(String namespace, String name, Class type) {
        // The namespace argument is dropped, so the i:type written for a mapped class has no
        // namespace prefix, whereas ksoap2 keeps the namespace with the name.
        mappings.put(type, name);
    }

    /** The reply's first value, or the fault it carries. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        // A body with several values gives only the first here, where ksoap2 returns them all in a
        // Vector.
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    public byte[] createRequestData() throws IOException {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(envelopeNamespace()).append("\" xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"><v:Header/><v:Body>");
        String tag = dotNet ? body.getName() : "n0:" + body.getName();
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(body.getNamespace())).append("\">");
        writeProperties(xml, body);
        xml.append("</").append(tag).append("></v:Body></v:Envelope>");
        return xml.toString().getBytes("UTF-8");
    }

    private void writeProperties(StringBuilder xml, SoapObject object) {
        for (int i = 0; i < object.getPropertyCount(); i++) {
            PropertyInfo info = object.getPropertyInfo(i);
            writeElement(xml, info.name, info.getValue());
        }
    }

    private void writeElement(StringBuilder xml, String name, Object value) {
        xml.append('<').append(name);
        if (value == null) {
            xml.append(" i:nil=\"true\"/>");
            return;
        }
        String type = mappings.get(value.getClass());
        if (type != null) {
            xml.append(" i:type=\"").append(type).append('"');
        } else if (!dotNet && value instanceof String) {
            xml.append(" i:type=\"d:string\"");
        }
        xml.append('>');
        if (value instanceof SoapObject) {
            writeProperties(xml, (SoapObject) value);
        } else if (value instanceof KvmSerializable) {
            KvmSerializable kvm = (KvmSerializable) value;
            for (int i = 0; i < kvm.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                kvm.getPropertyInfo(i, new Hashtable(), info);
                writeElement(xml, info.name, kvm.getProperty(i));
            }
        } else {
            xml.append(escape(value.toString()));
        }
        xml.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads a reply: bodyIn becomes its body element; a Fault is thrown. */
    public void parse(byte[] reply) throws IOException {
        Element root;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply)).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("not a SOAP reply: " + e.getMessage(), e);
        }
        Element body = child(root, "Body");
        Element content = body == null ? null : firstElement(body);
        if (content == null) {
            throw new IOException("SOAP reply without a body");
        }
        // A Fault is thrown straight out of parse, and so out of the transport's call, whereas
        // ksoap2 stores the SoapFault in bodyIn and getResponse throws it.
        if ("Fault".equals(content.getLocalName())) {
            Element code = child(content, "faultcode");
            Element text = child(content, "faultstring");
            throw new SoapFault(code == null ? null : code.getTextContent().trim(),
                    (text != null ? text : content).getTextContent().trim());
        }
        bodyIn = read(content);
    }

    private static SoapObject read(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                Element child = (Element) node;
                // A child with no element children becomes a plain String here, where ksoap2 reads
                // such a value as a SoapPrimitive.
                Object value = firstElement(child) != null ? read(child)
                        : "true".equals(child.getAttributeNS(XSI, "nil")) ? null : child.getTextContent();
                object.addProperty(child.getLocalName(), value);
            }
        }
        return object;
    }

    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }
}
