/*
 * Shows the summary of one course's wallet bill, passed as a serializable "param_bill" extra, as a
 * header above a detail list. The header layout is inflated on its own and injected into this
 * activity's fields. It then gets the title, received and expected income, bill count and a
 * progress bar for the received share, and is added to the list. The list also gets a pull header
 * with ClassesDetailRefreshListener.
 */
package com.sydenia.warmup.ui.activity.user.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydenia.lib.inject.BindView;
import com.sydenia.lib.inject.ViewInjector;
import com.sydenia.lib.util.NumberFormatUtils;
import com.sydenia.lib.widget.RefreshListView;
import com.sydenia.warmup.R;
import com.sydenia.warmup.model.user.WalletBillClasses;
import com.sydenia.warmup.ui.LoadViewFactory;
import com.sydenia.warmup.ui.activity.BaseActivity;

import java.math.BigDecimal;
import java.math.MathContext;

public class TeacherWalletClassesDetailActivity extends BaseActivity {
    @BindView(resId = R.id.teacher_wallet_classes_detail)
    private RefreshListView detailList;
    @BindView(resId = R.id.teacher_wallet_classes_header_title)
    private TextView titleView;
    @BindView(resId = R.id.teacher_wallet_classes_header_income)
    private TextView incomeView;
    @BindView(resId = R.id.teacher_wallet_classes_header_expected_income)
    private TextView expectedIncomeView;
    @BindView(resId = R.id.teacher_wallet_classes_header_progress)
    private ProgressBar progressBar;
    @BindView(resId = R.id.teacher_wallet_classes_header_count)
    private TextView countView;

    private WalletBillClasses bill;

    private void setUpList() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bill = (WalletBillClasses) getIntent().getSerializableExtra("param_bill");

        getTopBar().setCenterTitle("课程账单详情");
        setContentView(R.layout.activity_teacher_wallet_classes_detail);
        // The header is inflated with no parent, so it is outside the content view until it is
        // added to the list.
        View header = getLayoutInflater().inflate(R.layout.activity_teacher_wallet_classes_detail_header, null);
        // Injecting against the header view binds the header fields, which are not in the content
        // view, so they can be written only after this call.
        ViewInjector.inject(this, header);
        titleView.setText(bill.getTitle());
        incomeView.setText(NumberFormatUtils.formatNumber(bill.getGotIncome(), 2, 2));
        expectedIncomeView.setText(NumberFormatUtils.formatNumber(bill.getExpectedIncome(), 2, 2));
        // The count is substituted as a string, e.g. 7 gives "共7笔".
        countView.setText(String.format("共%s笔", bill.getBillsCount()));

        // The progress is the received share of received plus expected: 30 and 70 give 0.3, or 30
        // percent, and 1 and 2 give 0.3333333333333333, which times 100 and cast to int is 33, so
        // fractions are dropped.
        BigDecimal got = BigDecimal.valueOf(bill.getGotIncome());
        BigDecimal expected = BigDecimal.valueOf(bill.getExpectedIncome());
        BigDecimal sum = got.add(expected);
        int percent;
        // When both amounts are zero the bar shows full, and the zero divisor is never passed to
        // BigDecimal.divide, which would throw an ArithmeticException.
        if (sum.doubleValue() == 0) {
            percent = 100;
        } else {
            // bounded precision: an exact quotient such as 1/3 has no terminating expansion
            percent = (int) (got.divide(sum, MathContext.DECIMAL64).doubleValue() * 100);
        }
        progressBar.setProgress(percent);

        // The header is added to the list only after all of its views have been filled.
        detailList.addHeaderView(header);
        detailList.setHeader(LoadViewFactory.createPullHeader(), new ClassesDetailRefreshListener(this));
        setUpList();
    }


}
