/*
 * Shows a splash layout chosen by splashStyle, hides the powered-by image, sets the title font and
 * starts SplashRedirectRunnable on a background thread.
 */
package ir.evriren.anAppBook.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ir.evriren.anAppBook.util.FarsiText;
import ir.evriren.vasiyatNameEmamKHomeyni.R;

public class SplashActivity extends Activity {


    /**
     * Chooses the layout: "1" sets act_splash and "2" sets act_shaden_splash.
     */
    String splashStyle = "1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (splashStyle.matches("1")) {
            setContentView(R.layout.act_splash);

        } else if (splashStyle.matches("2")) {

            setContentView(R.layout.act_shaden_splash);

        }


        TextView bookTitleText = (TextView) findViewById(R.id.txtBookTitle);
        ImageView poweredByImage = (ImageView) findViewById(R.id.imgPoweredBy);

        poweredByImage.setVisibility(View.GONE);

        FarsiText.applyFont(bookTitleText, "nassim");

        SplashRedirectRunnable redirect = new SplashRedirectRunnable(this);
        // The redirect runs on its own thread, so onCreate returns without waiting for it.
        Thread redirectThread = new Thread(redirect);
        redirectThread.start();

    }

}
