package in.gov.zalrabex.faceauth;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import in.gov.zalrabex.faceauth.login.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import portal.PortalServer;
@RunWith(RobolectricTestRunner.class)
public class H8DebugTest {
    static void dump(View v, String ind) { if (v instanceof TextView) System.out.println(ind + ((TextView) v).getText()); if (v instanceof ViewGroup) for (int i=0;i<((ViewGroup)v).getChildCount();i++) dump(((ViewGroup)v).getChildAt(i), ind+" "); }
    @Test public void dno() throws Exception {
        ShadowLog.stream = System.out;
        PortalServer portal = new PortalServer().start();
        System.setProperty("nsp.server", portal.address());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("fragment_to_load", "dnosno");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        View form = Screens.shown(login).getView();
        Screens.type(form, R.id.dnoSnoUserIdEditText, "DNO-UP-LKO-01");
        Screens.type(form, R.id.dnoSnoPasswordEditText, "Officer@123");
        form.findViewById(R.id.dnoSnoLoginButton).performClick();
        try { Screens.await(() -> false); } catch (AssertionError e) {}
        System.out.println("SHOWN " + Screens.shown(login));
        dump(Screens.content(login), "");
        portal.stop();
    }
}
