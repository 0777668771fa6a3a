/*
 * Last step of the car selection: shows the chosen brand, series and model from the incoming
 * extras and either confirms or restarts. Confirming passes those extras unchanged to
 * ZhiNengInternetActivity2; the title-bar action reopens the brand list. Both paths close this
 * screen.
 */
package cn.mitarel.aijia.ac.zhinengchelian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.base.BaseActivity;

public class ChoiceCarTypeInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView editResetNaem;
	private TextView editResetType;
	private TextView editResetModel;
	private Button btnResetOk;
	private TextView tv_right;
	private Bundle mBundle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The third argument supplies the title-bar action text, whose view tv_right is wired in
		// initView.
		setContentView(R.layout.ac_zhineng_choice_car_info, this.getResources().getString(R.string.choice_car_type_title), "修改");
		initView();
		initData();
		
	}
	
	public void initView(){
		// These extras come from the model screen and carry carName, carSeries, carModel and
		// brandId.
		mBundle = this.getIntent().getExtras();
		editResetNaem = (TextView) findViewById(R.id.reset_car_name);
		editResetType = (TextView) findViewById(R.id.reset_car_type);
		editResetModel = (TextView) findViewById(R.id.reset_car_model);
		btnResetOk = (Button) findViewById(R.id.reset_ok);
		btnResetOk.setOnClickListener(this);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_right.setOnClickListener(this); 
		
	}
	
	public void initData(){
		editResetNaem.setText(mBundle.getString("carName"));
		editResetType.setText(mBundle.getString("carSeries"));
		editResetModel.setText(mBundle.getString("carModel"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_right:
			// Starts the selection over from the brand list; the bound car id stays as it is.
			Intent intent1 = new Intent(getApplicationContext(), ChoiceCarTypeActivity.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.reset_ok:
			Intent intent = new Intent(getApplicationContext(), ZhiNengInternetActivity2.class);
			// The received extras, brandId included, are forwarded unchanged.
			intent.putExtras(mBundle);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}

}
