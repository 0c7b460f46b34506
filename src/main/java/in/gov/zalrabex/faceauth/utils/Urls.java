package in.gov.zalrabex.faceauth.utils;

import androidx.annotation.Keep;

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

    private Urls() {
    }
}
