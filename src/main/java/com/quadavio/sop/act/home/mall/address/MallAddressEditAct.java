/*
 * Screen for adding or editing a mall address. The intent's "type" extra selects add or edit mode,
 * and edit mode fills the form from a serialized Address. On start it requests the city tree and
 * the country list. Country picks arrive through CountryPickerListener, and region picks arrive
 * through AddressPickerPopup, which also asks for districts when the city changes. Every ApiClient
 * response comes back to onResponseSuccess, which branches on the API path string. The title bar's
 * right button runs saveAddress, and a successful save returns RESULT_OK and closes the screen.
 */
package com.quadavio.sop.act.home.mall.address;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quadavio.sop.R;
import com.quadavio.sop.common.TextUtil;
import com.quadavio.sop.dialog.StringWheelDialog;
import com.quadavio.sop.item.AreaItem;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.item.CountryPhoneCode;
import com.quadavio.sop.item.ProvinceItem;
import com.quadavio.sop.model.Address;
import com.quadavio.sop.network.RequestFactory;
import com.quadavio.sop.ui.BaseClass.STBLBaseActivity;
import com.quadavio.sop.util.AddressPickerPopup;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.PhoneUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.TipsDialog;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.WeakCallbackTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallAddressEditAct extends STBLBaseActivity implements View.OnClickListener, AddressPickerPopup.AddressCallback {

	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private CheckBox defaultCheck;
	private Button areaButton;
	Button countryButton;
	
	/**
	 * Stays null until common/citytree/show succeeds, and the area button does nothing until then.
	 */
	private List<ProvinceItem> provinces;
	/**
	 * In add mode these region ids stay null until the area picker reports a selection. They are
	 * sent with the save as they are.
	 */
	private String provinceId;
	private String cityId;
	private String districtId;
	String countryId;
	/**
	 * Never assigned in add mode, so 0 is sent as addressid there.
	 */
	private int addressId;

	private AddressPickerPopup areaPicker = new AddressPickerPopup();
	
	/**
	 * These are constant fields, so they can serve as switch labels. typeAdd is also the default
	 * when the intent has no "type" extra.
	 */
	private final int typeAdd = 0;
	private final int typeEdit = 1;
	private int editType;
	
	/**
	 * AddressDataCallback and CountryPickerListener read and write these fields directly.
	 */
	ArrayList<CountryPhoneCode> countryCodes;
	ArrayList<String> stringList;
	StringWheelDialog countryDialog;
	CountryPhoneCode selectedCountry;
	/**
	 * Set in onDestroy and reported by AddressDataCallback.isCancelled.
	 */
	boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_addr_edit);
		
		editType = getIntent().getIntExtra("type", typeAdd);
		nameEdit = (EditText) findViewById(R.id.inputName);
		phoneEdit = (EditText) findViewById(R.id.et_phone);
		countryButton = (Button) findViewById(R.id.change_country_code_btn);
		countryButton.setOnClickListener(this);
		areaButton = (Button) findViewById(R.id.change_area_btn);
		areaButton.setOnClickListener(this);
		addressEdit = (EditText) findViewById(R.id.inputDetailsAddress);
		defaultCheck = (CheckBox) findViewById(R.id.checkIsDefaultAddress);
		
		// Started before the mode switch. The parsed result fills provinces in onResponseSuccess.
		loadCityTree();
		
		switch (editType) {
		case typeAdd:
			navigationView.setTitleBar("新增地址");
			break;
		
		case typeEdit:
			navigationView.setTitleBar("修改地址");
			// Edit mode expects a serialized Address under the "item" extra.
			Address address = (Address) getIntent().getSerializableExtra("item");
			addressId = address.getAddressid();
			nameEdit.setText(address.getUsername());
			phoneEdit.setText(address.getPhone());
			countryId = address.getCountryid();
			countryButton.setText("国家地区:  " + address.getCountryname());
			areaButton.setText("选择地区:    " + address.getProvincename() + address.getCityname() + address.getDistrictname());
			addressEdit.setText(address.getAddress());
			if (address.getIsdefault() == 1) {				
				defaultCheck.setChecked(true);
			}else{
				defaultCheck.setChecked(false);
			}
			// Copied so that a save without reopening the picker resends the stored region.
			provinceId = address.getProvinceid();
			cityId = address.getCityid();
			districtId = address.getDistrictid();
			
			break;
		default:
			break;
		}

		navigationView.setClickLeftListener(new CloseClickListener(this));
		navigationView.setTextClickRight("完成", new SaveClickListener(this));
		
		// These must exist before loadCountryCodes runs, because AddressDataCallback fills the two
		// lists and sets the dialog's items.
		countryDialog = new StringWheelDialog(this);
		countryCodes = new ArrayList<CountryPhoneCode>();
		stringList = new ArrayList<String>();
		areaPicker.setCallback(this);
		countryDialog.setOnWheelSelectListener(new CountryPickerListener(this));
		// Runs after edit mode has set countryId, so an edited 9001 address shows the region row
		// at once. In add mode countryId is null and the row is hidden.
		updateAreaVisibility();
		loadCountryCodes();
	}
	
	// The region picker is only shown for country 9001
	final void updateAreaVisibility(){
		if (!TextUtil.isEmpty(countryId) && countryId.equals("9001")) {
			areaButton.setVisibility(View.VISIBLE);
			findViewById(R.id.controls3).setVisibility(View.VISIBLE);
		}
		else {
			areaButton.setVisibility(View.GONE);
			findViewById(R.id.controls3).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_country_code_btn:
			countryDialog.show();;
			break;
		case R.id.change_area_btn:
			hideKeyboard();
			// A tap before the city tree arrives only hides the keyboard.
			if (provinces != null) {				
				areaPicker.show(this, provinces);
			}
			break;

		default:
			break;
		}
	}

	void loadCityTree() {
		// Sends no parameters. This activity receives the response under the same path string.
		new ApiClient(this).request("common/citytree/show", (RequestParams) null, this);
	}
	
	/**
	 * Checks the country first, then the phone, and stops at the first failure with one tip
	 * dialog. Only country 9001 validates the phone with PhoneUtil.isMobileNumber; other countries
	 * just need a non-empty phone.
	 */
	final void saveAddress(){
		
		if(TextUtil.isEmpty(countryId)){
			TipsDialog.showDialog(this,"请选择国家", "确定");
			return;
		}
		
		String phone = phoneEdit.getText().toString();
		if(TextUtil.isEmpty(phone)){
			TipsDialog.showDialog(this,"请输入手机号码!!", "确定");
			return;
		}else if(countryId.equals("9001") && !PhoneUtil.isMobileNumber(phone)){
			TipsDialog.showDialog(this,"请输入正确的手机号码", "确定");
			return;
		}
		
		// Dismissed in the add_edit success branch or in onResponseFailure.
		loadingDialog.setMessage("正在保存地址,请稍候...");
		loadingDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("addressid", addressId);
		params.put("countryid", countryId);
		params.put("provinceid", provinceId);
		params.put("cityid", cityId);
		params.put("districtid", districtId);
		params.put("username", nameEdit.getText().toString());
		params.put("phone", phone);
		params.put("address", addressEdit.getText().toString());
		// Sends 1 or 0, the same encoding that edit mode reads from getIsdefault.
		params.put("isdefault", defaultCheck.isChecked() ? 1 : 0);
		
		new ApiClient(this).request("buyer/address/add_edit", params, this);
	}
	
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	public void onResponseFailure(String apiPath, BaseItem error) {
		dismissLoading();
	}

	@Override
	public void onResponseSuccess(String apiPath, String jsonBody, String result) {
		switch (apiPath) {
		case "common/citytree/show":
			// Replaces any earlier tree, and from then on the area button opens the picker.
			provinces = JsonUtil.parseList(result, ProvinceItem.class);
			break;
			
		case "common/district/show":
			ArrayList<AreaItem> areaItems = JsonUtil.parseList(result, AreaItem.class);
			// The district list for the city last requested goes back into the open popup.
			areaPicker.updateAreas(areaItems);
			break;
		
		case "buyer/address/add_edit":
			loadingDialog.dismiss();
			ToastUtil.showToast(this, "保存成功!!");
			// Hands RESULT_OK back to the caller before the screen closes.
			setResult(Activity.RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onAddressSelected(String address, String provinceId, String cityId,
			String districtId) {
		// String.valueOf turns a null provinceId or districtId into the text "null". cityId is
		// stored as given.
		this.provinceId = String.valueOf(provinceId);
		this.cityId = cityId;
		this.districtId = String.valueOf(districtId);
		areaButton.setText("选择地区:    " + address);
	}

	@Override
	public void onCityCodeChanged(String code) {
		RequestParams params = new RequestParams();
		params.put("code", code);
		new ApiClient(this).request("common/district/show", params, this);
	}
	
	final void loadCountryCodes(){
		// Each call starts a new task with the same callback object, so a retry from the wheel
		// dialog refills the same lists.
		RequestFactory.createHashMapTask().setCallback(callback).start();
	}
	
	/**
	 * Created by the field initializer when the activity is constructed, before onCreate runs.
	 */
	private WeakCallbackTask.ResultCallback<HashMap<String, Object>> callback = new AddressDataCallback(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Set after super.onDestroy; the country dialog is then dismissed if it is still showing.
		destroyed = true;
		if(countryDialog.isShowing()){
			countryDialog.dismiss();
		}
	}
}
