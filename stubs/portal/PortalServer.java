// Stand-in for the scholarship portal server (the face-authentication API the app posts to).
// A plain-http JDK HttpServer on 127.0.0.1 that does the portal's work from its own data file
// (stubs/portal/portal-data.json): password-hash and bearer-token checks, one-time passwords it
// issues and checks, institute profiles, change requests and eKYC answers built from the Aadhaar
// holder's record. Point the app at it with the system property nsp.server = address().
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class PortalServer {

    /** What a bearer token or an OTP was issued for: kind student, officer, inst or change. */
    private record Grant(String kind, String subject, String userType, String code) {}

    /** An answer the handler sends as it is: HTTP status, content type, body. */
    private record Reply(int code, String type, String body) {}

    /** Ends a call with an HTTP error status and the message the app shows (401, 403). */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final Pattern PID_OK = Pattern.compile("<Resp\\b[^>]*\\berrCode=\"0\"");

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> tokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> otps = new ConcurrentHashMap<>();
    private final Map<String, String> lastOtp = new ConcurrentHashMap<>();
    private final List<JsonObject> savedKyc = Collections.synchronizedList(new ArrayList<>());
    private HttpServer server;

    public PortalServer(Path dataFile) throws IOException {
        this.data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    }

    /** Reads the data file named by the system property portal.data, by default the one beside this file. */
    public PortalServer() throws IOException {
        this(Paths.get(System.getProperty("portal.data", "stubs/portal/portal-data.json")));
    }

    public synchronized PortalServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for the nsp.server setting. */
    public String address() {
        return "http://127.0.0.1:" + port();
    }

    /** The last OTP issued for a form reference or change request number, or null. */
    public String lastOtp(String reference) {
        return lastOtp.get(reference);
    }

    /** The eKYC records saved through saveKycInfo, in order. */
    public List<JsonObject> savedKyc() {
        return new ArrayList<>(savedKyc);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String[] parts = exchange.getRequestURI().getPath().split("/");
            String name = parts[parts.length - 1];
            if (parts.length > 2 && parts[parts.length - 2].equals("inst")) {
                name = "inst/" + name;
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            Grant grant = auth != null && auth.startsWith("Bearer ") ? tokens.get(auth.substring(7)) : null;
            reply = "POST".equals(exchange.getRequestMethod()) ? answer(name, body, grant) : null;
            if (reply == null) {
                reply = json(404, fail("Not found"));
            }
        } catch (Refusal refusal) {
            reply = json(refusal.code, fail(refusal.getMessage()));
        } catch (RuntimeException e) {
            reply = json(400, fail("Bad request"));
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type() + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.code(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Reply answer(String name, JsonObject body, Grant grant) {
        switch (name) {
            case "authenticate": return json(200, authenticate(body));
            case "studentLogin": return json(200, studentLogin(body, need(grant, "student")));
            case "SecureLogin": return json(200, secureLogin(body, need(grant, "officer")));
            case "ekycfacenew": {
                JsonObject officer = obj("officers", need(grant, "officer").subject());
                String uid = ownHolder(officer.getAsJsonObject("profile"), body);
                String kycXml = kycXml(uid, str(body, "pid_data"), str(body, "txn"));
                // A good capture marks the officer's eKYC done ("t") for the next SecureLogin.
                if (kycXml.contains(" ret=\"Y\"")) {
                    officer.getAsJsonObject("profile").addProperty("ekycStatus", "t");
                }
                JsonObject reply = ok("eKYC completed");
                reply.addProperty("ekycResp", kycXml);
                return json(200, reply);
            }
            case "eKYCFace": {
                JsonObject student = obj("students", need(grant, "student").subject());
                String uid = ownHolder(student.getAsJsonObject("studentData"), body);
                return new Reply(200, "application/xml", kycXml(uid, str(body, "pid_data"), str(body, "txn")));
            }
            case "saveKycInfo": {
                JsonObject student = obj("students", need(grant, "student").subject());
                if (!str(body, "userId").equals(grant.subject())) {
                    throw new Refusal(403, "eKYC details can be saved only for your own application.");
                }
                savedKyc.add(body);
                student.getAsJsonObject("studentData").addProperty("kycStatus", "t");
                return json(200, ok("eKYC details saved successfully."));
            }
            case "inst/instlogin": return json(200, sendOtp("inst", str(body, "ref"), str(body, "userType")));
            case "inst/instchangerequest": return json(200, sendOtp("change", str(body, "ref"), str(body, "userType")));
            case "inst/verifyOtp": return json(200, verifyOtp("inst", body));
            case "inst/instchangeverifyotp": return json(200, verifyOtp("change", body));
            case "inst/getInstProfile": return json(200, profile(need(grant, "inst"), str(body, "refNo")));
            case "inst/instchangegetprofile": return json(200, profile(need(grant, "change"), str(body, "refNo")));
            case "inst/newInstEkycFace": return json(200, instEkyc(body, grant));
            default: return null;
        }
    }

    private JsonObject authenticate(JsonObject body) {
        String loginId = str(body, "loginId");
        String type = str(body, "type");
        boolean student = type.equals("STF") || type.equals("STR");
        JsonObject user = obj(student ? "students" : "officers", loginId);
        if (user == null || !str(user, "pass").equals(str(body, "pass")) || (!student && !str(user, "type").equals(type))) {
            return fail("Invalid login ID or password.");
        }
        if (user.has("blocked") && user.get("blocked").getAsBoolean()) {
            throw new Refusal(403, "Your account is locked. Please contact your nodal officer.");
        }
        // The app reads the bearer token from "message".
        return ok(issueToken(new Grant(student ? "student" : "officer", loginId, type, null)));
    }

    private JsonObject studentLogin(JsonObject body, Grant grant) {
        if (!str(body, "applicationId").equals(grant.subject())) {
            throw new Refusal(403, "This token was not issued for application " + str(body, "applicationId") + ".");
        }
        JsonObject student = obj("students", grant.subject());
        if (!str(student, "applicationType").equals(str(body, "freshRenewal"))) {
            return fail(str(body, "freshRenewal").equals("STR") ? "No renewal application found for this ID." : "No fresh application found for this ID.");
        }
        JsonObject reply = ok("Login successful");
        reply.add("studentData", student.get("studentData"));
        return reply;
    }

    private JsonObject secureLogin(JsonObject body, Grant grant) {
        if (!str(body, "loginId").equals(grant.subject()) || !str(body, "type").equals(grant.userType())) {
            throw new Refusal(403, "This token was not issued for this user.");
        }
        JsonObject officer = obj("officers", grant.subject());
        if (!str(officer, "pass").equals(str(body, "pass"))) {
            return fail("Invalid login ID or password.");
        }
        JsonObject reply = ok("Login successful");
        reply.add("data", officer.get("profile"));
        return reply;
    }

    /** Issues an OTP for an institute form (kind inst) or a change request (kind change). */
    private JsonObject sendOtp(String kind, String ref, String userType) {
        JsonObject record = obj(kind.equals("inst") ? "institutes" : "changeRequests", ref);
        if (record == null) {
            return dialog(fail(kind.equals("inst") ? "Invalid form reference number." : "Invalid change request number."), false);
        }
        JsonObject institute = record;
        if (kind.equals("change")) {
            if (record.get("processed").getAsBoolean()) {
                return dialog(fail("This change request has already been processed."), true);
            }
            institute = obj("institutes", str(record, "formReferenceNo"));
            userType = str(record, "userType");
        } else if (!userType.equals("HOI") && !userType.equals("INO")) {
            return dialog(fail("Please select HOI or INO."), false);
        } else if (institute.getAsJsonObject(userType).get("bioAuth").getAsBoolean()) {
            return dialog(fail("Face authentication of the " + userType + " is already complete for this form."), true);
        }
        String txn = UUID.randomUUID().toString();
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(txn, new Grant(kind, ref, userType, code));
        lastOtp.put(ref, code);
        String mobile = str(institute, "mobile");
        JsonObject message = new JsonObject();
        message.addProperty("status", "y");
        message.addProperty("errorCode", "");
        message.addProperty("txnID", txn);
        message.addProperty("info", "OTP sent");
        message.addProperty("mobile number", "xxxxxx" + mobile.substring(mobile.length() - 4));
        message.addProperty("Email", str(institute, "email").replaceAll("^[^@]{0,3}", "xxx"));
        // The app parses "message" a second time as JSON.
        return dialog(ok(message.toString()), false);
    }

    private JsonObject verifyOtp(String kind, JsonObject body) {
        String refNo = str(body, "refNo");
        Grant otp = otps.get(str(body, "txn"));
        if (otp == null || !otp.kind().equals(kind) || !otp.subject().equals(refNo)
                || (kind.equals("inst") && !otp.userType().equals(str(body, "userType")))) {
            return fail("Invalid transaction. Please request a new OTP.");
        }
        if (!otp.code().equals(str(body, "otp"))) {
            return fail("Invalid OTP. Please enter the correct OTP.");
        }
        otps.remove(str(body, "txn"));
        JsonObject reply = ok("OTP verified successfully.");
        reply.addProperty("token", issueToken(new Grant(kind, refNo, otp.userType(), null)));
        return reply;
    }

    private JsonObject profile(Grant grant, String refNo) {
        if (!refNo.equals(grant.subject())) {
            throw new Refusal(403, "This token was not issued for " + refNo + ".");
        }
        String formRef = grant.kind().equals("inst") ? refNo : str(obj("changeRequests", refNo), "formReferenceNo");
        JsonObject institute = obj("institutes", formRef);
        JsonObject profile = new JsonObject();
        profile.addProperty("formReferenceNo", formRef);
        profile.addProperty("instName", str(institute, "instName"));
        profile.addProperty("aisheCode", str(institute, "aisheCode"));
        for (String role : new String[]{"hoi", "ino"}) {
            JsonObject officer = institute.getAsJsonObject(role.toUpperCase());
            profile.addProperty(role + "Name", str(officer, "name"));
            profile.add(role + "BioAuthStatus", officer.get("bioAuth"));
            profile.addProperty(role + "MaskAadhaar", str(officer, "maskAadhaar"));
        }
        if (grant.kind().equals("change")) {
            profile.addProperty("userType", grant.userType());
        }
        JsonObject reply = ok("");
        reply.add("data", profile);
        return reply;
    }

    private JsonObject instEkyc(JsonObject body, Grant grant) {
        if (grant == null || !(grant.kind().equals("inst") || grant.kind().equals("change"))) {
            throw new Refusal(401, "Session expired. Please log in again.");
        }
        String formRef = grant.kind().equals("inst") ? grant.subject() : str(obj("changeRequests", grant.subject()), "formReferenceNo");
        if (!str(body, "formRef").equals(formRef)) {
            throw new Refusal(403, "This token was not issued for form " + str(body, "formRef") + ".");
        }
        String userType = str(body, "userType").isEmpty() ? grant.userType() : str(body, "userType");
        if (!userType.equals(grant.userType())) {
            throw new Refusal(403, "This token was not issued for the " + userType + ".");
        }
        JsonObject officer = userType.equals("HOI") || userType.equals("INO") ? obj("institutes", formRef).getAsJsonObject(userType) : null;
        JsonObject holder = officer == null ? null : obj("holders", str(officer, "uid"));
        boolean matched = holder != null && captured(str(body, "pidData"), str(body, "txnId"));
        JsonObject reply = ok(matched ? "Face authentication successful." : "Face authentication failed.");
        reply.addProperty("ret", matched ? "Y" : "N");
        JsonObject poi = matched ? holder.getAsJsonObject("poi") : new JsonObject();
        reply.addProperty("name", str(poi, "name"));
        reply.addProperty("dob", str(poi, "dob"));
        reply.addProperty("gender", str(poi, "gender"));
        reply.addProperty("pht", matched ? str(data, "photo") : "");
        if (matched) {
            officer.addProperty("bioAuth", true);
        }
        return reply;
    }

    /** The holder key the request names, if it is the caller's own. */
    private static String ownHolder(JsonObject user, JsonObject body) {
        if (!str(user, "encAadhar").equals(str(body, "uid"))) {
            throw new Refusal(403, "eKYC is allowed only for your own Aadhaar.");
        }
        return str(body, "uid");
    }

    /** A good capture (errCode 0) made for this transaction: the PID carries the request's txnId. */
    private static boolean captured(String pidData, String txn) {
        return PID_OK.matcher(pidData).find() && pidData.contains("name=\"txnId\" value=\"" + escape(txn) + "\"");
    }

    /** The KycRes XML of the holder: ret Y with Poi, Poa and photo when the capture was good, else ret N. */
    private String kycXml(String holderKey, String pidData, String txn) {
        JsonObject holder = obj("holders", holderKey);
        boolean matched = holder != null && captured(pidData, txn);
        StringBuilder xml = new StringBuilder("<KycRes code=\"").append(Long.toHexString(random.nextLong()))
                .append("\" ret=\"").append(matched ? "Y" : "N").append("\" err=\"").append(matched ? "" : "300")
                .append("\" txn=\"").append(escape(txn)).append("\" ts=\"").append(LocalDateTime.now().withNano(0)).append("\"");
        if (!matched) {
            return xml.append("/>").toString();
        }
        byte[] tkn = new byte[16];
        random.nextBytes(tkn);
        xml.append("><UidData uid=\"").append(escape(str(holder, "uid"))).append("\" tkn=\"")
                .append(Base64.getUrlEncoder().withoutPadding().encodeToString(tkn)).append("\">");
        for (String element : new String[]{"Poi", "Poa"}) {
            xml.append('<').append(element);
            for (Map.Entry<String, JsonElement> field : holder.getAsJsonObject(element.toLowerCase()).entrySet()) {
                xml.append(' ').append(field.getKey()).append("=\"").append(escape(field.getValue().getAsString())).append('"');
            }
            xml.append("/>");
        }
        return xml.append("<Pht>").append(str(data, "photo")).append("</Pht></UidData></KycRes>").toString();
    }

    private Grant need(Grant grant, String kind) {
        if (grant == null || !grant.kind().equals(kind)) {
            throw new Refusal(401, "Session expired or invalid token. Please log in again.");
        }
        return grant;
    }

    private String issueToken(Grant grant) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, grant);
        return token;
    }

    private JsonObject obj(String table, String key) {
        JsonElement element = data.getAsJsonObject(table).get(key);
        return element == null ? null : element.getAsJsonObject();
    }

    private static String str(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static JsonObject ok(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject fail(String message) {
        JsonObject reply = ok(message);
        reply.addProperty("status", false);
        return reply;
    }

    private static JsonObject dialog(JsonObject reply, boolean isDialogError) {
        reply.addProperty("isDialogError", isDialogError);
        return reply;
    }

    private static Reply json(int code, JsonObject body) {
        return new Reply(code, "application/json", body.toString());
    }

    private static String escape(String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
