/*
 * Stand-in for the video platform's services (plat.videoservice.example), which can't be had
 * here. Its users and rooms are the seed file data/video.json.
 * - /dataproc.htm: the platform's guest login to a room or meeting (form field dataList, a JSON
 *   list of one entry): checks the participant's name, that the room is there and its password
 *   (Base64), and answers with the login: a fresh secode, the room's URL and its PIN encrypted
 *   with DESede under the secode's last 24 characters.
 * - /services/user: the portal's SOAP user service, signed in with HTTP Basic as one of the users:
 *   inviteToConference(conferenceID, entityID) invites a user into the caller's own room.
 */
package standin.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class VideoEndpoints {
    static final String NAMESPACE = "http://portal.videoservice.example/user";
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final JsonNode data;
    private final AtomicInteger sessions = new AtomicInteger(100);
    private final SecureRandom random = new SecureRandom();

    private VideoEndpoints() throws IOException {
        data = BackendServer.JSON.readTree(new File("stubs/backend/data/video.json"));
    }

    public static void register(BackendServer server) throws IOException {
        final VideoEndpoints video = new VideoEndpoints();
        server.context("/dataproc.htm", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] reply = BackendServer.JSON.writeValueAsBytes(video.guestLogin(BackendServer.read(exchange)));
                send(exchange, 200, "application/json;charset=utf-8", reply);
            }
        });
        server.context("/services/user", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                video.soap(exchange);
            }
        });
    }

    private Map<String, Object> guestLogin(BackendServer.Request request) throws IOException {
        JsonNode entry = BackendServer.JSON.readTree(String.valueOf(request.param("dataList"))).path(0);
        JsonNode room = find("rooms", "id", entry.path("dataId").asText());
        String given = entry.hasNonNull("particPwd")
                ? new String(Base64.getDecoder().decode(entry.get("particPwd").asText()), "UTF-8") : "";
        String failure = !"guest_participants_login".equals(entry.path("dataModel").asText())
                || !"login".equals(entry.path("opType").asText()) ? "unknown operation"
                : entry.path("particName").asText().trim().isEmpty() ? "participant name missing"
                : room == null || !room.get("type").asText().equals(entry.path("dataType").asText()) ? "no such " + entry.path("dataType").asText()
                : !room.get("pin").asText().equals(given) ? "wrong password" : null;
        Map<String, Object> returnMsg = new LinkedHashMap<String, Object>();
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        returnMsg.put("success", failure == null);
        returnMsg.put("message", failure == null ? "ok" : failure);
        reply.put("returnMsg", returnMsg);
        if (failure != null) {
            reply.put("resultList", Collections.emptyList());
            return reply;
        }
        StringBuilder secode = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            secode.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        Map<String, Object> login = new LinkedHashMap<String, Object>();
        login.put("ucid", sessions.incrementAndGet());
        login.put("userType", 2);
        login.put("secode", secode.toString());
        login.put("videoType", "mibevo");
        login.put("videoUrl", "https://plat.videoservice.example/flex.htm?roomdirect.html&key=" + room.get("key").asText());
        login.put("videoPwd", encrypt(room.get("pin").asText(), secode.substring(secode.length() - 24)));
        login.put("dataId", room.get("id").asText());
        login.put("dataType", room.get("type").asText());
        reply.put("resultList", Collections.singletonList(login));
        return reply;
    }

    private static String encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes("UTF-8"))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonNode find(String list, String field, String value) {
        for (JsonNode node : data.get(list)) {
            if (node.get(field).asText().equals(value)) {
                return node;
            }
        }
        return null;
    }

    /** One SOAP call: the caller from Basic auth, the operation and its arguments from the body. */
    private void soap(HttpExchange exchange) throws IOException {
        BackendServer.Request request = BackendServer.read(exchange);
        String auth = String.valueOf(request.header("Authorization"));
        String[] credentials = auth.startsWith("Basic ")
                ? new String(Base64.getDecoder().decode(auth.substring(6)), "UTF-8").split(":", 2) : new String[0];
        JsonNode user = credentials.length == 2 ? find("users", "userName", credentials[0]) : null;
        if (user == null || !user.get("password").asText().equals(credentials[1])) {
            send(exchange, 401, "text/plain", "authentication failed".getBytes("UTF-8"));
            return;
        }
        Element call;
        String envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request.body)).getDocumentElement();
            envelope = root.getNamespaceURI();
            call = firstElement(firstElement(root, "Body"), null);
        } catch (Exception e) {
            send(exchange, 400, "text/plain", ("not a SOAP request: " + e.getMessage()).getBytes("UTF-8"));
            return;
        }
        Map<String, String> args = new LinkedHashMap<String, String>();
        for (Node node = call.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                args.put(node.getLocalName(), node.getTextContent());
            }
        }
        String fault = null;
        String content = "";
        if ("inviteToConference".equals(call.getLocalName())) {
            JsonNode invitee = find("users", "entityID", String.valueOf(args.get("entityID")));
            fault = !user.get("entityID").asText().equals(args.get("conferenceID")) ? "conference " + args.get("conferenceID") + " is not the caller's room"
                    : find("rooms", "owner", args.get("conferenceID")) == null ? "the caller has no room"
                    : invitee == null ? "no such user: " + args.get("entityID") : null;
            content = "<OK>OK</OK>";
        } else {
            fault = "unknown operation: " + call.getLocalName();
        }
        String body = fault != null
                ? "<env:Fault><faultcode>env:Server</faultcode><faultstring>" + fault.replace("<", "&lt;") + "</faultstring></env:Fault>"
                : "<ns1:" + call.getLocalName() + "Response xmlns:ns1=\"" + NAMESPACE + "\">" + content + "</ns1:" + call.getLocalName() + "Response>";
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><env:Envelope xmlns:env=\"" + envelope + "\"><env:Body>" + body + "</env:Body></env:Envelope>";
        send(exchange, fault != null ? 500 : 200, "text/xml;charset=utf-8", xml.getBytes("UTF-8"));
    }

    private static Element firstElement(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && (localName == null || localName.equals(node.getLocalName()))) {
                return (Element) node;
            }
        }
        throw new IllegalArgumentException("no " + (localName == null ? "element" : localName) + " in " + parent.getLocalName());
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }
}
