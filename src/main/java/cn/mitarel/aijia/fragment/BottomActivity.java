/*
 * Hosts a tab bar whose radio buttons swap fragments into the main_content container. onCreate
 * sets the layout, shows a new IndexFragment and registers the tab listener, then setMine looks up
 * the me button and a name label. The index and me tabs build a new fragment on every selection,
 * while the found tab reuses the FoundFragment made on its first selection, so only that one keeps
 * its state between switches.
 */
package cn.mitarel.aijia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.mitarel.aijia.R;

public class BottomActivity extends FragmentActivity{

	private RadioGroup myTabRg;
	private RadioButton rbFound;
	private RadioButton rbMe;
	private RadioButton rbAddress;
    private RadioButton rbChat;
	private Fragment index,Found,me,gwc;
	public static final String PREFS_NAME = "mairou";
    private int s;

    private String sq="";

    private String write;
    private String name;//姓名
    private TextView tv_name;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_bottom);
		initView();
        setMine();

	}

    private void setMine() {
        rbMe = (RadioButton) findViewById(R.id.rbMe);
        tv_name = (TextView) findViewById(R.id.tv_name);
        
    }

    private void initView() {
		//初始化组件
		index=new IndexFragment();
		//加载fragment当前是index
		getSupportFragmentManager().beginTransaction().replace(R.id.main_content, index).commit();

		myTabRg=(RadioGroup) findViewById(R.id.tab_menu);//RadioGroup 视图容器，装载button


		//设置radioButton点击事件
		myTabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int id) {




                switch (id) {
                    case R.id.rbIndex:
                        index = new IndexFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, index).commit();
                        break;
                    case R.id.rbFound:
                        // Created once and kept in Found; each later selection puts this same
                        // instance back into the container.
                        if (Found == null) {
                            Found = new FoundFragment();
                        }
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, Found).commit();
                        break;
                    case R.id.rbMe:

                        // A new MeFragment on every selection, so its views and data are built
                        // again each time this tab is chosen.
                        me = new MeFragment();
                        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, me).commit();


                        break;
                }


			}
		});

	}
}
