/*
 * Builds an empty vertical layout and starts the shared AdsManager, with the activity as its
 * LoadCallback, whose methods only log. While the stored show-consent flag is set, startup goes
 * through the consent request; otherwise ads start straight away. A banner load is requested at
 * once, without waiting for either path, and its view is added to the layout when it arrives.
 * Destroying the activity destroys the shared banner.
 */
package asi.education.language.learnestonian;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import app.ads.AdsManager;
import app.ads.AppPreferences;
import app.ads.BannerCallback;
import app.ads.LoadCallback;

public class MainActivity extends Activity implements LoadCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);

        AdsManager ads = AdsManager.getInstance();
        if (new AppPreferences(this).isShowConsent()) {
            ads.requestConsent(this, this);
        } else {
            ads.initAds(this, this);
        }
        ads.loadBanner(this, new BannerCallback() {
            @Override
            public void onAdLoaded() {
                layout.addView(ads.takeBannerView());
            }

            @Override
            public void onAdFailed() {
                Log.w("MainActivity", "banner failed");
            }
        });
    }

    @Override
    public void onAdLoaded() {
        Log.i("MainActivity", "ads loaded");
    }

    @Override
    public void onAdFailed() {
        Log.w("MainActivity", "ads failed");
    }

    @Override
    protected void onDestroy() {
        // Runs before super, so the shared banner is released with this activity and leaves its
        // layout.
        AdsManager.getInstance().destroyBanner();
        super.onDestroy();
    }
}
