/*
 * Writes a copy of the portal data file in which one student's studentData lacks mobileNo and
 * kycStatus, serves that copy from a PortalServer and logs that student in. The test then reads
 * the StudentModel the OTP fragment received in its "studentModel" argument. The missing fields
 * come back as "NA" and "f", while the fields still present keep their values.
 */
package in.gov.zalrabex.faceauth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import faceauth.otp.StudentOtpFragment;

import in.gov.zalrabex.faceauth.login.LoginActivity;
import in.gov.zalrabex.faceauth.models.StudentModel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/** The student login's studentData becomes a StudentModel; fields it lacks get the screen's defaults. */
@RunWith(RobolectricTestRunner.class)
public class StudentDataParsingTest {
    /**
     * Set only once the copied data file has been written, so it can still be null when the test
     * stops early.
     */
    private PortalServer portal;

    @After
    public void stopPortal() {
        System.clearProperty("nsp.server");
        // The null check covers a test that fails before the server is started, for example while
        // reading the data file.
        if (portal != null) {
            portal.stop();
        }
    }

    @Test
    public void missingStudentFieldsGetDefaults() throws Exception {
        // The path is relative to the working directory the tests run in.
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/portal/portal-data.json"))).getAsJsonObject();
        JsonObject student = data.getAsJsonObject("students").getAsJsonObject("NSP2024000001").getAsJsonObject("studentData");
        student.remove("mobileNo");
        student.remove("kycStatus");
        // The server takes the path of a data file, so the edited JSON is written to a temporary
        // file.
        Path file = Files.createTempFile("portal-data", ".json");
        Files.writeString(file, data.toString());
        portal = new PortalServer(file).start();
        // The address is only known after start(), so the property is set here and not in a before
        // method.
        System.setProperty("nsp.server", portal.address());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("fragment_to_load", "applicant");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View form = Screens.shown(login).getView();
        ((RadioGroup) form.findViewById(R.id.radioGroup)).check(R.id.rb_fresh);
        Screens.type(form, R.id.et_loginid, "NSP2024000001");
        Screens.type(form, R.id.et_password, "Student@123");
        form.findViewById(R.id.button_login).performClick();
        Screens.await(() -> Screens.shown(login) instanceof StudentOtpFragment);

        // The login passes the parsed model to the OTP fragment as its "studentModel" argument,
        // which is where this test reads it.
        StudentModel model = (StudentModel) Screens.shown(login).requireArguments().getSerializable("studentModel");
        assertEquals("Asha Verma", model.getApplicantName());
        assertEquals("AVT-0001", model.getAadharRefToken());
        assertEquals("NA", model.getMobileNo());
        assertEquals("f", model.getKycStatus());
        // "STF" comes from the data and from the rb_fresh choice; it is not one of the removed
        // fields.
        assertEquals("STF", model.getApplicationType());
        Files.deleteIfExists(file);
    }
}
