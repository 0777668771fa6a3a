/*
 * Picks a province, city and area through three cascading spinners, all filled from one xUtils GET
 * response. On success the province list is built. If App holds a saved province, the saved
 * province, city and area are restored by hand, and the city and area lists are filled for them.
 * The spinner listeners are attached only after that. From then on, a province pick refills the
 * cities, a city pick refills the areas and records cityId, and an area pick records areaId.
 * Confirm resolves any missing IDs, stores IDs and names in App, and returns the city name before
 * finishing.
 */
package cn.mitarel.aijia.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import cn.mitarel.aijia.R;
import cn.mitarel.aijia.app.App;
import cn.mitarel.aijia.base.BaseActivity;
import cn.mitarel.aijia.entity.City;
import cn.mitarel.aijia.entity.SelectCityParams;
import cn.mitarel.aijia.entity.res.AddressResponse;
import cn.mitarel.aijia.entity.res.CitiesResponse;
import cn.mitarel.aijia.entity.res.SelectCityResponse;
import cn.mitarel.aijia.tool.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * One listener serves all three spinners; onItemSelected tells them apart by view id.
 */
public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    private Spinner provinceSp;

    private Spinner citySp;

    private Spinner areaSp;

    private Button  confirm;

    /**
     * 所有省份
     */
    private List<String> provinces        = new ArrayList<String>();

    /**
     * 所有市
     */
    private List<City>   cities           = null;

    /**
     * 简单索引列表，只包含地名
     */
    private List<String> indexList;

    /**
     * Holds the name restored from App, then is overwritten with the province the spinner actually
     * shows.
     */
    private String savedProvince;

    private String savedCity;

    /**
     * 选中省市区
     */
    private String selectedProvince;

    private String selectedCity;

    private String selectedArea;

    /**
     * Cities of the current province, taken from the response. It stays null until a province is
     * resolved, and confirm and the city listener both read it.
     */
    private CitiesResponse[]        selectedCities;

    /**
     * Areas of the current city. It is filled the same way and is null until a city is resolved.
     */
    private AddressResponse[]     selectedAreas;

    private Boolean      isFirst          = false;

    /**
     * Whole response, kept by getProvinces so the province listener can look up a province's
     * cities by name later.
     */
    private SelectCityResponse     selectCityResponse;

    /**
     * A value of 0 means nothing was picked through the listener. Confirm then falls back to the
     * item that spinner shows.
     */
    private int                    areaId;

    /**
     * 0 means no city was picked through the listener. The same confirm fallback as for areaId
     * applies.
     */
    private int                    cityId           = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_city, getString(R.string.select_city), null);
        initView();
        // With no network nothing is requested and the spinners stay empty.
        if (NetworkUtil.isNetworkAvailable(SelectCityActivity.this)) {
            addData();
        } else {
            Toast.makeText(this, "当前无网络,请检查网络设置", Toast.LENGTH_SHORT).show();
        }

    }

    private void addData() {
        // The dialog opens before the request, and onFinished closes it after success, error or
        // cancellation.
        showdialog();
        SelectCityParams selectCityParams = new SelectCityParams();
        x.http().get(selectCityParams, new Callback.CommonCallback<SelectCityResponse>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                Log.e(">>>>>SelectCity", "onError" + ex);
            }

            @Override
            public void onFinished() {
                dismiss();
            }

            @Override
            public void onSuccess(SelectCityResponse result) {

                // Must run first: it stores the response and installs the province adapter that
                // the restore loop searches.
                getProvinces(result);
                savedProvince = App.getInstance().getSelectedProvince();
                // With no saved province ("-1" or null), none of the restore runs, and the city
                // and area spinners are left for the listeners to fill.
                if (savedProvince != null && !("-1").equals(savedProvince)) {
                    SpinnerAdapter provinceAdapter = provinceSp.getAdapter();
                    int count = provinceAdapter.getCount();
                    int i = 0;
                    // Matches by display text. If nothing matches, the spinner keeps its current
                    // item, which is the first one on a new adapter.
                    for (; i < count; i++) {
                        if (savedProvince.equals(provinceAdapter.getItem(i).toString())) {
                            provinceSp.setSelection(i, true);
                            Log.i("TAG22", "addData-A");
                            break;
                        }
                    }

                    // Cities are looked up by the name of the province actually shown, so they
                    // match it even if the saved name was not found.
                    savedProvince = provinceSp.getSelectedItem().toString();
                    // First province whose name matches wins; its Cities array feeds the city
                    // spinner.
                    for (i = 0; i < selectCityResponse.Result.length; i++) {
                        if (savedProvince.equals(selectCityResponse.Result[i].Name)) {
                            selectedCities = selectCityResponse.Result[i].Cities;
                            break;
                        }
                    }

                    indexList = new ArrayList<String>();
                    for (i = 0; i < selectedCities.length; i++) {
                        indexList.add(selectedCities[i].Name);
                    }

                    Log.i("TAG22", "addData_citySp");
                    adapterData(indexList, citySp);

                    savedCity = App.getInstance().getSelectedCity();
                    if (savedCity != null && !"-1".equals(savedCity)) {
                        SpinnerAdapter cityAdapter = citySp.getAdapter();
                        int cityCount = cityAdapter.getCount();
                        for (i = 0; i < cityCount; i++) {
                            if (savedCity.equals(cityAdapter.getItem(i).toString())) {
                                citySp.setSelection(i, true);
                                break;
                            }
                        }
                    } else {
                        // With no saved city the first city is selected, so the areas below come
                        // from it.
                        citySp.setSelection(0, true);
                    }
                    savedCity = citySp.getSelectedItem().toString();
                    // 同步区县
                    for (i = 0; i < selectedCities.length; i++) {
                        if (savedCity.equals(selectedCities[i].Name)) {
                            selectedAreas = selectedCities[i].Areas;
                            break;
                        }
                    }

                    indexList = new ArrayList<String>();
                    for (i = 0; i < selectedAreas.length; i++) {
                        indexList.add(selectedAreas[i].Name);
                    }
                    Log.i("TAG22", "addData_areaSp");
                    adapterData(indexList, areaSp);

                    String savedArea = App.getInstance().getSelectedArea();
                    // An unset or unmatched saved area leaves the area spinner on its first item.
                    if (savedArea != null && !"-1".equals(savedArea)) {
                        SpinnerAdapter areaAdapter = areaSp.getAdapter();
                        int areaCount = areaAdapter.getCount();
                        for (i = 0; i < areaCount; i++) {
                            if (savedArea.equals(areaAdapter.getItem(i).toString())) {
                                areaSp.setSelection(i, true);
                                break;
                            }
                        }
                    }

                }

                // 这句必须写在初始化选中值之后，否则会调用监听器。
                provinceSp.setOnItemSelectedListener(SelectCityActivity.this);
                citySp.setOnItemSelectedListener(SelectCityActivity.this);
                areaSp.setOnItemSelectedListener(SelectCityActivity.this);
            }
        });
    }

    /**
     * Names are added in response order, so spinner position i is Result[i].
     */
    private void getProvinces(SelectCityResponse result) {
        selectCityResponse = result;
        Log.e(">>>>省份的长度", result.Result.length + "");
        provinces = new ArrayList<String>();
        for (int i = 0; i < result.Result.length; i++) {
            provinces.add(result.Result[i].Name);
        }
        // This one adapter uses the one-line dropdown layout for both the closed and the open
        // spinner, unlike adapterData.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(SelectCityActivity.this, android.R.layout.simple_dropdown_item_1line,
                provinces);
        provinceSp.setAdapter(adapter);

    }

    private void initView() {
        provinceSp = (Spinner) findViewById(R.id.province);
        citySp = (Spinner) findViewById(R.id.city);
        areaSp = (Spinner) findViewById(R.id.area);
        confirm = (Button) findViewById(R.id.queding);
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no network or a failed request the spinners are empty: nothing to confirm.
                if (areaSp.getSelectedItem() == null) {
                    Toast.makeText(x.app(), "请先选择城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                int i = 0;
                // If no area was picked, the shown area's ID is used. An ID of 0 is never stored,
                // so App keeps its earlier value.
                if (areaId == 0) {
                    // For example, with areaId 0 and the shown area named "X", selectedAreas is
                    // searched for "X" and its ID is taken. If no name matches, areaId stays 0 and
                    // is not stored.
                    selectedArea = areaSp.getSelectedItem().toString();
                    for (i = 0; i < selectedAreas.length; i++) {
                        if (selectedArea.equals(selectedAreas[i].Name)) {
                            areaId = selectedAreas[i].ID;
                            break;
                        }
                    }
                }
                Log.i("TAG22", "initView_selectedArea");
                if (areaId != 0) {
                    App.getInstance().setAreaId(areaId);
                }

                // The same fallback to the shown item, applied to the city.
                if (cityId == 0) {
                    selectedCity = citySp.getSelectedItem().toString();
                    for (i = 0; i < selectedCities.length; i++) {
                        if (selectedCity.equals(selectedCities[i].Name)) {
                            cityId = selectedCities[i].ID;
                            break;
                        }
                    }
                }
                Log.i("TAG22", "initView_selectedArea");
                if (cityId != 0) {
                    App.getInstance().setCityId(cityId);
                }
                // The stored names always come from what the spinners show now, while the IDs may
                // come from earlier listener picks.
                selectedProvince = provinceSp.getSelectedItem().toString();
                selectedCity = citySp.getSelectedItem().toString();
                selectedArea = areaSp.getSelectedItem().toString();
                App.getInstance().setSelectedProvince(selectedProvince);
                App.getInstance().setSelectedCity(selectedCity);
                App.getInstance().setSelectedArea(selectedArea);
                Intent intent = new Intent();
                intent.putExtra("selectedCity", selectedCity);
                // Returns RESULT_CANCELED with the city name under "selectedCity": the home tab reads
                // the city under that code.
                SelectCityActivity.this.setResult(RESULT_CANCELED, intent);

                finish();
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterV, View view, int pos, long arg3) {
        switch (adapterV.getId()) {
        case R.id.province:
            int i = 0;
            // Looks up the chosen province in the saved response by name; the first match supplies
            // its cities.
            selectedProvince = provinceSp.getItemAtPosition(pos).toString();
            for (i = 0; i < selectCityResponse.Result.length; i++) {
                if (selectedProvince.equals(selectCityResponse.Result[i].Name)) {
                    selectedCities = selectCityResponse.Result[i].Cities;
                    break;
                }
            }

            indexList = new ArrayList<String>();
            for (i = 0; i < selectedCities.length; i++) {
                indexList.add(selectedCities[i].Name);
            }

            Log.i("TAG22", "province");
            // The area spinner is refilled only when a city selection is reported afterwards.
            adapterData(indexList, citySp);
            break;
        case R.id.city:
            i = 0;
            selectedCity = citySp.getItemAtPosition(pos).toString();
            for (i = 0; i < selectedCities.length; i++) {
                if (selectedCity.equals(selectedCities[i].Name)) {
                    selectedAreas = selectedCities[i].Areas;
                    // cityId changes only here, and areaId only in the area case below.
                    cityId = selectedCities[i].ID;
                    break;
                }
            }

            indexList = new ArrayList<String>();
            for (i = 0; i < selectedAreas.length; i++) {
                indexList.add(selectedAreas[i].Name);
            }

            Log.i("TAG22", "city");
            adapterData(indexList, areaSp);
            break;
        case R.id.area:
            i = 0;
            selectedArea = areaSp.getItemAtPosition(pos).toString();
            for (i = 0; i < selectedAreas.length; i++) {
                if (selectedArea.equals(selectedAreas[i].Name)) {
                    // Records the picked area's ID, so confirm skips its fallback search.
                    areaId = selectedAreas[i].ID;
                    break;
                }
            }

            Log.i("TAG22", "area");
            break;
        default:
            break;
        }
    }

    /**
     * Each call builds a new ArrayAdapter over the given list and replaces the spinner's adapter.
     * ArrayAdapter keeps that list itself, which is why callers assign a fresh indexList before
     * each call instead of clearing the old one.
     */
    private void adapterData(List<String> list, Spinner spin) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
        Log.i("TAG22", "adapterData");
    }
}
