/*
 * Builds the user's profile tab, which shows either the signed-in user's name and signature or a
 * login prompt, and the installed app version. Session values (UID, token, name, signature) are
 * read from the App singleton in onCreateView and read again in onResume, so changes made on other
 * screens appear when the tab returns. onCreateView must call setViews before any view field is
 * used, and it starts an asynchronous version request whose reply creates the UpdateManager used
 * by the version row. Row taps are routed through a single onClick switch, and logout calls the
 * server before clearing the session in App.
 */
package cn.mitarel.aijia.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.mitarel.aijia.MainActivity;
import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.emall.AboutAJActivity;
import cn.mitarel.aijia.emall.AccountIntegralActivity;
import cn.mitarel.aijia.emall.CarBindActivity;
import cn.mitarel.aijia.emall.CouponListActivity;
import cn.mitarel.aijia.emall.IntegralMallActivity;
import cn.mitarel.aijia.emall.JiLuYiBindActivity;
import cn.mitarel.aijia.emall.MineO2OActivity;
import cn.mitarel.aijia.emall.MineOrderActivity;
import cn.mitarel.aijia.emall.PersonalDataActivity;
import cn.mitarel.aijia.emall.ReliefTKActivity;
import cn.mitarel.aijia.emall.ReviseMMActivity;
import cn.mitarel.aijia.entity.ExitParams;
import cn.mitarel.aijia.entity.HeadImageParams;
import cn.mitarel.aijia.entity.VersionParams;
import cn.mitarel.aijia.entity.res.HeadImageResponse;
import cn.mitarel.aijia.entity.res.LoginOutResponse;
import cn.mitarel.aijia.entity.res.VersionResponse;
import cn.mitarel.aijia.kefu.Kefu;
import cn.mitarel.aijia.login.LoginActivity;
import cn.mitarel.aijia.tool.CircleImageView;
import cn.mitarel.aijia.tool.UpdateManager;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * @title 我的
 * <p>
 * 在这里展示用户的基本信息。
 */
public class MeFragment extends Fragment implements View.OnClickListener {
    /**
     * Root inflated in onCreateView; every findViewById in setViews searches inside it, so it must
     * be set first.
     */
    private View view;
    private LinearLayout ll_account_integral, ll_integral, ll_mianze, ll_check, ll_me_yhq, ll_o2o, ll_jly,
            ll_personal, ll_revise_mm, ll_car_bind, ll_mine_older, ll_kefu, ll, ll_version;
    private RelativeLayout rl_name;
    private Button btn_out;

    /**
     * Numeric UID from App. The logout handler stores -1 here, which becomes the string "-1" that
     * the logged-in checks test for.
     */
    private int id;
    private String uid = "";
    private String token;
    private TextView tv_mename, tv_jies, tv_app_version;
    private String userName;
    private String userSignature;
    private String words = "";
    private CircleImageView photo;
    //检查更新的逻辑
    private String version;
    private String vUrl;
    /**
     * Stays null until the version request succeeds; the ll_version click checks for null and
     * ignores taps made before then.
     */
    private UpdateManager manager;
    private String name;
    private String murl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_me, container, false);
        id = App.getInstance().getUID();
        uid = Integer.toString(id);
        token = App.getInstance().getToken();
        userName = App.getInstance().getUserName();
        userSignature = App.getInstance().getSignature();
        words = App.getInstance().getWords();
        // Must run before the branches below, which call methods on tv_mename, rl_name, btn_out
        // and ll; without it those fields are still null.
        setViews();
        VersionParams vParams = new VersionParams();

        // The request is asynchronous, so the login branch and initData below run before any of
        // these callbacks.
        x.http().get(vParams, new Callback.CommonCallback<VersionResponse>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // x.app() is the application context, so these toasts need no attached activity.
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(VersionResponse result) {
                if (result != null) {
                    version = result.Result.Version;
                    name = result.Result.Name;
                    vUrl = result.Result.Url;

                    // Guarantees UpdateManager gets a non-null version string even when the server
                    // sends none.
                    if (version == null) {
                        version = "1";
                    }
                    // getActivity() is read when the reply arrives, not when the request was sent.
                    manager = new UpdateManager(getActivity(), version, name, vUrl);
                }
            }
        });
        // The string comes from Integer.toString, so a stored UID of -1 gives "-1" and counts as
        // logged out. A UID of 0 gives "0" and counts as logged in.
        if (uid == null || uid.length() == 0 || uid.equals("-1")) {
            tv_mename.setText("请登录!");
            // While logged out, tapping the name row opens LoginActivity; this listener stays on
            // the view until onResume replaces it.
            rl_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), LoginActivity.class);
                    startActivity(i);
                }
            });
            // Logout button and the ll section are hidden together when there is no session.
            btn_out.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        } else {
            // This branch leaves btn_out as the layout declares it; onResume, which runs after
            // this method on first display, makes it visible.
            ll.setVisibility(View.VISIBLE);
            tv_mename.setText(userName);
            // Null, empty and "-1" signatures all display as blank text.
            if (userSignature != null && !userSignature.equals("-1") && userSignature.length() != 0) {
                tv_jies.setText(userSignature);
            } else {
                tv_jies.setText("");
            }
        }

        // initData needs tv_app_version from setViews. setListeners comes last, so rows only
        // become clickable once the views are found.
        initData();
        setListeners();
        return view;
    }

    /**
     * Reloads the session on each resume, for example after returning from LoginActivity or
     * PersonalDataActivity, and sets the name row, logout button and ll section to match.
     */
    @Override
    public void onResume() {
        super.onResume();
        userName = App.getInstance().getUserName();
        userSignature = App.getInstance().getSignature();
        id = App.getInstance().getUID();
        uid = Integer.toString(id);
        token = App.getInstance().getToken();

        if (uid == null || uid.length() == 0 || uid.equals("-1")) {
            tv_mename.setText("请登录!");
            rl_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent();
                    i.setClass(getActivity(), LoginActivity.class);
                    startActivity(i);
                }
            });
            btn_out.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
            btn_out.setVisibility(View.VISIBLE);
            tv_mename.setText(userName);
            // A listener set while logged out would still open login.
            rl_name.setOnClickListener(null);
        }
        // Checked outside the login branch. After logout the signature is "", so it clears to
        // blank.
        if (userSignature != null && !userSignature.equals("-1") && userSignature.length() != 0) {
            tv_jies.setText(userSignature);
        } else {
            tv_jies.setText("");
        }
    }

    /**
     * Shows the installed version name. If the lookup throws, the fallback stays, and the label
     * reads "v 1.0".
     */
    private void initData() {
        userName = App.getInstance().getUserName();
        userSignature = App.getInstance().getSignature();
        String versionName = "1.0";
        try {
            // Looks up the package by a fixed name rather than the context's own package; a lookup
            // failure lands in the catch below.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo("cn.mitarel.aijia", 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_app_version.setText("v " + versionName);
    }

    /**
     * Posts the current id and token. On a non-null reply it toasts the server message and has the
     * xUtils image loader fetch HeadImageUrl into the circular photo view.
     */
    private void getHeadImageData() {
        HeadImageParams params = new HeadImageParams();
        params.UID = id;
        params.Token = token;
        x.http().post(params, new Callback.CommonCallback<HeadImageResponse>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(HeadImageResponse result) {
                if (result != null) {
                    Toast.makeText(x.app(), result.Message,
                            Toast.LENGTH_SHORT).show();
                    x.image().bind(photo, result.HeadImageUrl);
                }
            }

        });
    }

    /**
     * Each cast must match the view type declared in fragment_me for that id; a mismatch throws
     * ClassCastException when the screen opens.
     */
    private void setViews() {
        ll_personal = (LinearLayout) view.findViewById(R.id.ll_personal);
        ll_account_integral = (LinearLayout) view.findViewById(R.id.ll_account_integral);
        ll_revise_mm = (LinearLayout) view.findViewById(R.id.ll_revise_mm);
        ll_car_bind = (LinearLayout) view.findViewById(R.id.ll_car_bind);
        ll_jly = (LinearLayout) view.findViewById(R.id.ll_jly);
        ll_mine_older = (LinearLayout) view.findViewById(R.id.ll_mine_older);
        ll_integral = (LinearLayout) view.findViewById(R.id.ll_integral);
        ll_mianze = (LinearLayout) view.findViewById(R.id.ll_mianze);
        ll_check = (LinearLayout) view.findViewById(R.id.ll_check);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        rl_name = (RelativeLayout) view.findViewById(R.id.rl_name);
        ll_kefu = (LinearLayout) view.findViewById(R.id.ll_kefu);
        ll_me_yhq = (LinearLayout) view.findViewById(R.id.ll_me_yhq);
        ll_version = (LinearLayout) view.findViewById(R.id.ll_version);
        ll_o2o = (LinearLayout) view.findViewById(R.id.ll_o2o);
        tv_mename = (TextView) view.findViewById(R.id.tv_mename);
        tv_jies = (TextView) view.findViewById(R.id.tv_jies);
        tv_app_version = (TextView) view.findViewById(R.id.tv_app_version);
        btn_out = (Button) view.findViewById(R.id.btn_out);
        photo = (CircleImageView) view.findViewById(R.id.myPhoto);
    }

    /**
     * All rows and the logout button share this fragment as listener; rl_name is excluded because
     * its listener depends on login state.
     */
    private void setListeners() {
        ll_personal.setOnClickListener(this);
        ll_account_integral.setOnClickListener(this);
        ll_revise_mm.setOnClickListener(this);
        ll_car_bind.setOnClickListener(this);
        ll_jly.setOnClickListener(this);
        ll_mine_older.setOnClickListener(this);
        ll_integral.setOnClickListener(this);
        ll_mianze.setOnClickListener(this);
        ll_check.setOnClickListener(this);
        btn_out.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
        ll_me_yhq.setOnClickListener(this);
        ll_version.setOnClickListener(this);
        ll_o2o.setOnClickListener(this);
    }

    /**
     * Each tap builds a new Intent; only the coupon row adds extras. Taps on ids not listed in the
     * switch do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_personal:
                intent.setClass(getActivity(), PersonalDataActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_account_integral:
                intent.setClass(getActivity(), AccountIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_integral://积分商城
                intent.setClass(getActivity(), IntegralMallActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mine_older:
                intent.setClass(getActivity(), MineOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_o2o:
                intent.setClass(getActivity(), MineO2OActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_revise_mm:
                intent.setClass(getActivity(), ReviseMMActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_me_yhq:
                intent.setClass(getActivity(),
                        CouponListActivity.class);
                // Both extras are passed as strings, not numbers, so the receiving screen must
                // read them with getStringExtra.
                intent.putExtra("Fmoney", "2147483647");
                intent.putExtra("tag", "1");
                startActivity(intent);
                break;
            case R.id.ll_car_bind:
                intent.setClass(getActivity(),
                        CarBindActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_kefu:
                intent.setClass(getActivity(), Kefu.class);
                startActivity(intent);
                break;
            case R.id.ll_jly:
                intent.setClass(getActivity(), JiLuYiBindActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mianze:
                intent.setClass(getActivity(), ReliefTKActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_check:
                intent.setClass(getActivity(), AboutAJActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_version:
                // manager is only set once the version request has succeeded
                if (manager != null) {
                    manager.checkUpdate();
                }
                break;
            // Logout sends id and token as a GET. On error or cancel only a toast appears, and the
            // local session remains.
            case R.id.btn_out:
                ExitParams params = new ExitParams();
                params.uid = id;
                params.token = token;
                x.http().get(params, new Callback.CommonCallback<LoginOutResponse>() {
                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onSuccess(LoginOutResponse result) {
                        if (result != null) {
                            // Concatenating with "" turns a null Message into the text "null"
                            // rather than passing null to makeText.
                            Toast.makeText(x.app(), "" + result.Message, Toast.LENGTH_SHORT).show();
                            // Clears every session field in App; UID -1 is the value the logged-in
                            // checks in onCreateView and onResume compare against as "-1".
                            App.getInstance().setUID(-1);
                            App.getInstance().setToken("");
                            App.getInstance().setUserName("");
                            App.getInstance().setSignature("");
                            App.getInstance().setWords("");
                            // The user left the screen before the reply: the session is cleared,
                            // nothing is opened.
                            if (getActivity() == null) {
                                return;
                            }
                            // App.removeActivity runs before MainActivity is started with
                            // selectedFragmentIndex 4.
                            App.removeActivity();
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), MainActivity.class);
                            intent.putExtra("selectedFragmentIndex", 4);
                            startActivity(intent);
                        }
                    }

                });
                break;
        }
    }
}
