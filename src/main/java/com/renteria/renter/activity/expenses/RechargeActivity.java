/*
 * Recharge screen: it shows balance, monthly fee and arrears fetched by an AccountInfoTask on each
 * resume, and pays a typed amount through the WeChat SDK. OK creates the IWXAPI on first use,
 * converts the amount to hundredths and starts a RechargeRequestTask. onPayOrderLoaded registers
 * the order's app id and sends its pay request, and WeChat's answer arrives through onNewIntent in
 * onResp, which opens the success or failure screen. Fetched items are kept in accountInfo and
 * passed as Items to PaymentItemActivity.
 */
package com.renteria.renter.activity.expenses;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.entity.expenses.PaymentItem;
import com.renteria.renter.model.PayAmountResult;
import com.renteria.renter.model.PayRule;
import com.renteria.renter.util.ErrorLogger;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class RechargeActivity extends CustomTitleActivity implements View.OnClickListener, IWXAPIEventHandler {

	// 个人账户余额
	private TextView balanceView;
	// 该月费用
	private TextView priceView;
	// 欠费金额
	private TextView arrearsView;
	// 是否开通扣费
	private TextView autoDeductionView;
	// 缴费金额
	private EditText amountInput;
	// 微信选中标识
	private View weixinCheck;
	// 缴费按钮
	private Button confirmButton;
	/**
	 * Holds the latest account figures and items. onAccountInfoLoaded overwrites it in place, and
	 * the fee-detail clicks export it for PaymentItemActivity.
	 */
	private PaymentItemBatch accountInfo = new PaymentItemBatch();
	private AccountInfoTask accountTask;
	private RechargeRequestTask rechargeTask;
	private IWXAPI wxApi;
	/**
	 * Kept so onResp can report the amount and trade number of the order being paid; it stays null
	 * until onPayOrderLoaded runs.
	 */
	private RechargeOrder payOrder;

	/**
	 * Throws an IOException with a user-facing message when WeChat is not installed or its version
	 * lacks API support; onClick shows that message as a toast.
	 */
	private IWXAPI createWxApi() throws IOException {
		IWXAPI result = WXAPIFactory.createWXAPI(RechargeActivity.this, null);
		// 检查是否安装微信客户端
		if (!result.isWXAppInstalled()) {
			throw new IOException(getString(R.string.recharge_not_installed_weixin));
		} else if (!result.isWXAppSupportAPI()) {
			throw new IOException(getString(R.string.recharge_weixin_version_too_low));
		}
		return result;
	}

	/**
	 * Uses the wxApi created by the OK click that led to this order. A non-empty error message in
	 * the order ends the attempt with a toast. Any exception, including one from building the pay
	 * request, is logged and shown as the generic failure toast.
	 */
	public void onPayOrderLoaded(RechargeOrder order) {
		payOrder = order;
		try {
			String error = order.getErrorMessage();
			if (!TextUtils.isEmpty(error)) {
				ErrorLogger.logError("tryRecharge", new Exception(error));
				hideProgress();
				showToast(error);
			} else {
				wxApi.registerApp(order.getAppId());
				wxApi.sendReq(order.buildPayRequest());
			}
		} catch (Exception exc) {
			ErrorLogger.logError("tryRecharge", exc);
			hideProgress();
			showToastResource(R.string.recharge_fail);
		}
	}

	public void onAccountInfoLoaded(PayAmountResult result) {
		// 处理账户信息
		accountInfo.setBalance(result.getResidualAmount());
		accountInfo.setMonthFee(result.getPayAmount());
		accountInfo.setArrears(result.getArrearsAmount());
		accountInfo.clear();
		List<PayRule> rules = result.getMfPayRecord();
		if (rules != null && rules.size() > 0) {
			for (PayRule rule : result.getMfPayRecord()) {
				// Each pay record becomes one item. State 0 marks it unpaid, and any other value,
				// such as 1 or 2, marks it paid.
				PaymentItem item = new PaymentItem(//
						rule.getAreaName(), // 名称
						rule.getPrice(), // 价格
						rule.getState() != 0 // 已缴费
				);
				item.setRuleId(rule.getRuleId()); // ID
				item.setRuleType(rule.getRuleType()); // 规则类型
				accountInfo.addItem(item);
			}
		}
	}

	/**
	 * Enables the button and shows the typed amount on it only when the field is non-empty. Text
	 * that does not parse as a float, such as a lone ".", throws before any change, so it is
	 * logged and the button keeps its previous state.
	 */
	public void onAmountChanged() {
		try {
			String amountText = amountInput.getText().toString();
			if (amountText.length() > 0) {
				confirmButton.setText(getString(R.string.recharge_confirm_payment_amount, Float.valueOf(amountText)));
				confirmButton.setEnabled(true);
			} else {
				confirmButton.setText(R.string.recharge_confirm_payment);
				confirmButton.setEnabled(false);
			}
		} catch (Exception exc) {
			ErrorLogger.logError("amountChanged", exc); //$NON-NLS-1$
		}
	}

	public void refreshAccountView() {
		try {
			// 设置账户信息
			if (balanceView != null) {
				// Stored figures are in hundredths, so a balance of 12345 displays as 123.45 in
				// the default locale's number format.
				balanceView.setText(String.format(Locale.getDefault(), "%.2f", accountInfo.getBalance() / 100.0));
			}
			if (priceView != null) {
				priceView.setText(String.format(Locale.getDefault(), "%.2f", accountInfo.getMonthFee() / 100.0));
			}
			if (arrearsView != null) {
				arrearsView.setText(String.format(Locale.getDefault(), "%.2f", accountInfo.getArrears() / 100.0));
			}
			if (autoDeductionView != null) {
				// With items present, the label is selected on a light background when isAllPaid()
				// holds and unselected on red otherwise. With no items it is hidden.
				if (accountInfo.hasItems()) {
					if (accountInfo.isAllPaid()) {
						autoDeductionView.setSelected(accountInfo.hasItems());
						autoDeductionView.setBackgroundResource(R.color.white33);
						autoDeductionView.setText(Html.fromHtml(getString(R.string.recharge_automatic_deduction)));
					} else {
						autoDeductionView.setSelected(false);
						autoDeductionView.setBackgroundResource(R.color.red);
						autoDeductionView.setText(Html.fromHtml(getString(R.string.recharge_not_automatic_deduction)));
					}
					autoDeductionView.setVisibility(View.VISIBLE);
				} else {
					autoDeductionView.setVisibility(View.GONE);
				}
			}
		} catch (Exception exc) {
			ErrorLogger.logError("setAccountInfoToUi", exc); //$NON-NLS-1$
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		try {
			switch (id) {
			case R.id.btnWeiXinPay: {
				if (!weixinCheck.isSelected()) {
					weixinCheck.setSelected(true);
				}
				break;
			}
			case R.id.btnOk: {
				if (wxApi == null) {
					try {
						wxApi = createWxApi();
					} catch (Exception exc) {
						// 创建微信接口
						ErrorLogger.logError("createWxApi", exc); //$NON-NLS-1$
						showToast(exc.getMessage());
						return;
					}
				}
				// 验证缴费金额
				if (amountInput.getText().length() == 0) {
					showToastResource(R.string.recharge_amount_empty);
					return;
				}
				// The amount is scaled to hundredths and rounded, so "12.34" becomes 1234 and
				// "0.004" becomes 0, which the check below rejects. A non-numeric entry throws
				// into the outer catch, which toasts the exception message.
				int amount = Math.round(Float.valueOf(amountInput.getText().toString()) * 100.0f);
				if (amount < 1) {
					showToastResource(R.string.recharge_amount_too_low);
					return;
				}
				// A new press cancels any order request still in flight, so only the latest amount
				// gets an order.
				if (rechargeTask != null) {
					rechargeTask.cancel(true);
					rechargeTask = null;
				}
				rechargeTask = new RechargeRequestTask(RechargeActivity.this);
				rechargeTask.execute(amount);
				break;
			}
			case R.id.layoutBalance:
			case R.id.layoutArrears: {
				startActivity(new Intent(RechargeActivity.this, RechargeRecordActivity.class));
				break;
			}
			case R.id.txvAutoDeduction:
			case R.id.btnFeeDetail:
			case R.id.layoutPrice:
				Intent intent = new Intent(RechargeActivity.this, PaymentItemActivity.class);
				intent.putExtra("Items", accountInfo.toParcelableArray());
				startActivity(intent);
				break;
			case R.id.btnFeeRecord:
				startActivity(new Intent(RechargeActivity.this, RechargeRecordActivity.class));
				break;
			default:
				break;
			}
		} catch (Exception exc) {
			ErrorLogger.logError("onClick", exc); //$NON-NLS-1$
			hideProgress();
			showToast(exc.getMessage());
		}
		// Reached after the switch and after the catch, but not by the early returns on WeChat
		// setup or amount validation.
		ErrorLogger.logClick(v.getContext(), id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		View balance = findViewById(R.id.layoutBalance);
		View price = findViewById(R.id.layoutPrice);
		View arrears = findViewById(R.id.layoutArrears);
		balanceView = (TextView) findViewById(R.id.txvBalance);
		priceView = (TextView) findViewById(R.id.txvPrice);
		arrearsView = (TextView) findViewById(R.id.txvArrears);
		autoDeductionView = (TextView) findViewById(R.id.txvAutoDeduction);
		View feeDetail = findViewById(R.id.btnFeeDetail);
		View feeRecord = findViewById(R.id.btnFeeRecord);
		weixinCheck = findViewById(R.id.imgWeiXinPay);
		amountInput = (EditText) findViewById(R.id.edtAmount);
		confirmButton = (Button) findViewById(R.id.btnOk);
		View weixinPayButton = findViewById(R.id.btnWeiXinPay);
		balance.setOnClickListener(RechargeActivity.this);
		price.setOnClickListener(RechargeActivity.this);
		arrears.setOnClickListener(RechargeActivity.this);
		autoDeductionView.setOnClickListener(RechargeActivity.this);
		feeDetail.setOnClickListener(RechargeActivity.this);
		feeRecord.setOnClickListener(RechargeActivity.this);
		weixinPayButton.setOnClickListener(RechargeActivity.this);
		confirmButton.setOnClickListener(RechargeActivity.this);
		amountInput.addTextChangedListener(new RechargeAmountWatcher(RechargeActivity.this, amountInput));
		weixinCheck.setSelected(true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Handled only once wxApi exists, that is after a pay attempt. handleIntent passes
		// WeChat's result to onResp on this activity.
		if (wxApi != null) {
			hideProgress();
			wxApi.handleIntent(intent, this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (accountTask != null) {
			accountTask.cancel(true);
			accountTask = null;
		}
		if (rechargeTask != null) {
			rechargeTask.cancel(true);
			rechargeTask = null;
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// ERR_OK opens the success screen with the order's amount and trade number and clears the
		// input, and a user cancel does nothing. Any other code opens the failure screen with
		// WeChat's error text, or a message built from the code when that text is empty, and logs
		// the trade number with the code.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Intent intent = new Intent(RechargeActivity.this, RechargeSuccessActivity.class);
			intent.putExtra("Amount", payOrder.getAmount());
			intent.putExtra("OutTradeNo", payOrder.getOutTradeNo());
			startActivity(intent);
			// 清空金额
			amountInput.setText(null);
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			break;
		default:
			String description = resp.errStr;
			if (TextUtils.isEmpty(description)) {
				description = getString(R.string.recharge_fail_description, resp.errCode);
			}
			intent = new Intent(RechargeActivity.this, RechargeFailActivity.class);
			intent.putExtra("Description", description);
			startActivity(intent);
			ErrorLogger.logError("rechargeFail",
					new Exception(String.format(Locale.getDefault(), "%s:%d", payOrder.getOutTradeNo(), resp.errCode)));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Leftover tasks are cancelled here as well as in onPause, and the account info is then
		// fetched again each time the screen resumes.
		if (accountTask != null) {
			accountTask.cancel(true);
			accountTask = null;
		}
		if (rechargeTask != null) {
			rechargeTask.cancel(true);
			rechargeTask = null;
		}
		accountTask = new AccountInfoTask(RechargeActivity.this);
		accountTask.execute();
	}
}
