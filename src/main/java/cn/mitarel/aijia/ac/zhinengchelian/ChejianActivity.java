/*
 * Shows a looping vehicle-check loading animation for two seconds and then moves on to the results
 * page. A one-shot Timer fires after 2000 ms on its own background thread. It stops the animation,
 * forwards the "menuInfo" extra unchanged to ChejianInfoActivity, finishes this page and cancels
 * the timer. The back arrow is hidden and the back key is swallowed, so the wait cannot be left
 * early.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class ChejianActivity extends BaseActivity implements View.OnClickListener {

    private ImageView m_imageView;

    private AnimationDrawable chejianloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_zhineng_chejian, getResources().getString(R.string.zhineng_chejian_title), null);
        m_imageView = (ImageView) findViewById(R.id.loading_chejian);
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        m_imageView.setBackgroundResource(R.anim.chejian_loading);
        // The drawable comes back from the background set on the line above; starting it plays the
        // frames until the timer stops it.
        chejianloading = (AnimationDrawable) m_imageView.getBackground();
        chejianloading.start();

        final Timer timer = new Timer();
        final TimerTask tast = new TimerTask() {

            @Override
            public void run() {
                chejianloading.stop();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The extra is passed through as is. ChejianInfoActivity casts it to
                // MenuInfoResponse, so the launching intent must carry that object.
                bundle.putSerializable("menuInfo", getIntent().getExtras().getSerializable("menuInfo"));
                intent.putExtras(bundle);
                intent.setClass(getApplicationContext(), ChejianInfoActivity.class);
                startActivity(intent);
                finish();
                // 只跑这一次：结束计时线程
                timer.cancel();
            }
        };
        // This is a single run after 2000 ms; the task cancels the timer itself once it has
        // started the next page.
        timer.schedule(tast, 2000); // 2秒
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The body is empty and super is not called, so the back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {

    }

    public String getParamDataXml() {
        return null;
    }

}
