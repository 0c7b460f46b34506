package in.gov.zalrabex.faceauth.utils;

import androidx.annotation.Keep;

import java.net.URI;
import java.util.Arrays;
import java.util.List;

@Keep
public final class Urls {
    public static final Urls INSTANCE = new Urls();

    public static final String BASE_URL = "https://portal.example/Faceappnodal";

    public static final String STUDENT_LOGIN_URL = "https://portal.example/Faceappnodal/nsp/studentLogin";

    public static final String EKYC_FACE_NEW = "https://portal.example/Faceappnodal/nsp/ekycfacenew";

    public static final String EKYC_URL = "https://portal.example/Faceappnodal/nsp/eKYCFace";

    public static final String AUTHENTICATE_URL = "https://portal.example/Faceappnodal/nsp/authenticate";

    public static final String SAVE_EKYC_URL = "https://portal.example/Faceappnodal/nsp/saveKycInfo";

    public static final String SECURE_LOGIN_URL = "https://portal.example/Faceappnodal/nsp/SecureLogin";

    public static final String NEW_INSTITUTE_EKYC_FACE = "https://portal.example/Faceappnodal/nsp/inst/newInstEkycFace";

    public static final String NEW_INSTITUTE_GET_OTP = "https://portal.example/Faceappnodal/nsp/inst/instlogin";

    public static final String NEW_INSTITUTE_PROFILE = "https://portal.example/Faceappnodal/nsp/inst/getInstProfile";

    public static final String NEW_INSTITUTE_VERIFY_OTP = "https://portal.example/Faceappnodal/nsp/inst/verifyOtp";

    public static final String INST_CHANGE_REQ_GET_OTP = "https://portal.example/Faceappnodal/nsp/inst/instchangerequest";

    public static final String INST_CHANGE_REQ_GET_PROFILE = "https://portal.example/Faceappnodal/nsp/inst/instchangegetprofile";

    public static final String INST_CHANGE_REQ_VERIFY_OTP = "https://portal.example/Faceappnodal/nsp/inst/instchangeverifyotp";

    /** The hosts of the portal; requests to them go to the {@code nsp.server} address when it is set. */
    public static final List<String> PORTAL_HOSTS = Arrays.asList("api.service.example", "portal.example", "uat.kyc-service.example");

    private Urls() {
    }

    /**
     * Sends a portal URL to the server named by the system property {@code nsp.server} (for example
     * {@code http://127.0.0.1:8080}): its scheme, host and port replace the URL's, the path and query
     * stay. Other URLs, and every URL while the property is unset, are returned as they are.
     */
    public static String rewrite(String url) {
        String server = System.getProperty("nsp.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        if (!PORTAL_HOSTS.contains(uri.getHost())) {
            return url;
        }
        String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
        return base + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
    }
}
