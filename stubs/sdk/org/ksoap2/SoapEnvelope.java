/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope: the SOAP version and the bodies going out and
 * coming back.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";

    public final int version;
    /** The request's body element. */
    public Object bodyOut;
    /** The reply's body element, set by the transport. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public String envelopeNamespace() {
        return version == VER12 ? ENV12 : ENV;
    }
}
