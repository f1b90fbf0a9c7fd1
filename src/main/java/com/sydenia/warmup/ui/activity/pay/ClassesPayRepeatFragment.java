/*
 * Shows the order form for one course: picture, title, time, address, a quantity with minus and
 * plus controls, the total price, the account's masked phone and an agreement box. The course
 * comes from the fragment arguments, while the PayActionListener is set directly by newInstance.
 * Every tap goes through one onClick switch. Buying checks the bound phone, a quantity of at least
 * one and the agreement before calling onPayClick. Choosing the account opens the rebind-phone
 * screen under request code 1, and an OK result refreshes the phone text.
 */
package com.sydenia.warmup.ui.activity.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.StringUtils;
import com.sydenia.warmup.ActivityIntents;
import com.sydenia.warmup.AppManager;
import com.sydenia.warmup.AvatarHelper;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.pojo.classes.Classes;
import com.sydenia.warmup.model.pojo.user.Account;
import com.sydenia.warmup.display.ImageHelper;
import com.sydenia.warmup.ui.web.BaseFragment;

import java.math.BigDecimal;

public class ClassesPayRepeatFragment extends BaseFragment implements View.OnClickListener {
    private Classes classes;
    /**
     * Set only by newInstance; it is not stored in the arguments bundle.
     */
    private PayActionListener listener;

    @BindView(resId = R.id.classes_pay_repeat_icon)
    private ImageView icon;
    @BindView(resId = R.id.classes_pay_repeat_title)
    private TextView title;
    @BindView(resId = R.id.classes_pay_repeat_time)
    private TextView time;
    @BindView(resId = R.id.classes_pay_repeat_price)
    private TextView price;
    @BindView(resId = R.id.classes_pay_repeat_phone)
    private TextView phone;
    @BindView(resId = R.id.classes_pay_repeat_layout2)
    private View accountLayout;
    @BindView(resId = R.id.classes_pay_repeat_agree)
    private TextView agreeBox;
    @BindView(resId = R.id.classes_pay_repeat_agreement)
    private TextView agreementLink;
    @BindView(resId = R.id.classes_pay_repeat_address)
    private TextView address;
    @BindView(resId = R.id.classes_pay_repeat_buy)
    private TextView buyButton;
    @BindView(resId = R.id.classes_pay_repeat_number)
    private TextView numberText;
    @BindView(resId = R.id.classes_pay_repeat_number_left)
    private View numberLeft;
    @BindView(resId = R.id.classes_pay_repeat_number_right)
    private View numberRight;
    /**
     * Quantity being ordered; bindData starts it at the course's buymin, and the minus and plus
     * controls change it.
     */
    private int count = 0;

    /**
     * The course travels through the arguments and is read back in onCreateView.
     */
    public static ClassesPayRepeatFragment newInstance(Classes classes, PayActionListener listener) {
        Bundle args = new Bundle();
        args.putSerializable("param_classes", classes);
        ClassesPayRepeatFragment fragment = new ClassesPayRepeatFragment();
        fragment.listener = listener;
        fragment.setArguments(args);
        return fragment;
    }


    private void bindData() {
        count = classes.getBuymin();
        ImageHelper.display(AvatarHelper.getImageUrl(getActivity(), icon, classes.getImages()), icon);
        title.setText(classes.getTitle());
        time.setText("时间:" + AvatarHelper.formatTime(classes));
        address.setText("地点:" + classes.getAddress());
        numberText.setText(String.valueOf(classes.getBuymin()));
        numberLeft.setOnClickListener(this);
        numberRight.setOnClickListener(this);
        refreshPrice();
        showPhone();
        accountLayout.setOnClickListener(this);
        agreeBox.setOnClickListener(this);
        // The agreement box starts selected, so buying needs no extra tap unless the user clears
        // it.
        agreeBox.setSelected(true);
        agreementLink.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    private void showPhone() {
        String accountPhone = AppManager.getInstance().getAccount().getPhone();
        phone.setText(AvatarHelper.maskPhone(accountPhone));
    }

    private void chooseAccount(){
        if(toggleActivityFlag(true)){
            Account account = AppManager.getInstance().getAccount();
            if (account != null) {
                Intent intent = ActivityIntents.getReBundleMobileIntent(getActivity(), false, account.getId());
                // Request code 1 matches the case in onActivityResult that refreshes the phone
                // text.
                startActivityForResult(intent, 1);
            }
        }
    }

    private void refreshPrice() {
        // BigDecimal keeps the product free of binary rounding. Example: price 0.1 times count 3
        // gives exactly 0.3, where plain double arithmetic gives 0.30000000000000004.
        double price = BigDecimal.valueOf(classes.getPrice()).multiply(BigDecimal.valueOf(count)).doubleValue();
        String priceText;
        // A free course shows the free label whatever the count; otherwise the total is formatted
        // with the price string resource.
        if (classes.isFree()) {
            priceText = "免费";
        }else{
            priceText = getString(R.string.price,price);
        }
        this.price.setText(priceText);
    }

    private void onBuyClick(){
        // Checks run in order (bound phone, then quantity, then agreement), and onPayClick is
        // called only when all three pass. Example: a count lowered to 0 with the minus control
        // stops here with a toast.
        if(StringUtils.isEmpty(AppManager.getInstance().getAccount().getPhone())){
            showToast("请先绑定手机才能购买课程");
        } else {
            if (count < 1) {
                showToast(String.format("购买数量不能小于%s",1));
            } else {
                if (agreeBox.isSelected()) {
                    listener.onPayClick();
                } else {
                    showToast("请确认用户协议");
                }
            }
        }
    }

    public void openAgreement() {
        startActivity(ActivityIntents.getWebIntent(getActivity(),null,null,AvatarHelper.getAgreementUrl()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is acted on; cancelling the rebind screen leaves the shown phone
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    showPhone();
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The minus control has no lower bound of its own; counts under 1 are refused later in
        // onBuyClick.
        switch (v.getId()){
            case R.id.classes_pay_repeat_number_left:
                // The minus and plus controls change count, then refresh the displayed text and price.
                numberText.setText(String.valueOf(--count));
                refreshPrice();
                break;
            case R.id.classes_pay_repeat_number_right:
                numberText.setText(String.valueOf(++count));
                refreshPrice();
                break;
            case R.id.classes_pay_repeat_layout2:
                chooseAccount();
                break;
            case R.id.classes_pay_repeat_agree:
                agreeBox.setSelected(!agreeBox.isSelected());
                break;
            case R.id.classes_pay_repeat_agreement:
                openAgreement();
                break;
            case R.id.classes_pay_repeat_buy:
                onBuyClick();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The course is read here, before bindData needs it. inject fills the @BindView fields
        // from the inflated view, so bindData must run after it.
        classes = (Classes) getArguments().getSerializable("param_classes");
        View view =  inflater.inflate(R.layout.fragment_classes_pay_repeat, container, false);
        ViewInjector.inject(this,view);
        bindData();
        return view;
    }

}
