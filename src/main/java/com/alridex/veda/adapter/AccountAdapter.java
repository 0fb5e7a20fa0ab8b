/*
 * Shows a student's account as one RecyclerView list. Row 0 is a header with the total due, row 1
 * is a sticky label, and every later row is one entry from the model's invoice/payment list.
 * getItemViewType and onBindViewHolder both map a position p of 2 or more to list index p - 2.
 * Invoice rows and payment rows use the same footer layout and holder class, but show different
 * sets of amount sections. All item rows register their expansion layouts in one shared collection
 * that keeps at most one row open. The row's month bar toggles that expansion and recolours its
 * indicator and date; a tap elsewhere on the card opens that entry's bill.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.expansionpanel.ExpansionHeader;
import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;
import com.alridex.veda.Account.unused.BillWebViewActivity;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.ProgressBarAnimation;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.AccountModel;

import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter {

    /**
     * View type constants used by getItemViewType and onCreateViewHolder. TYPE_ITEMS marks invoice
     * rows and TYPE_PAID marks payment rows.
     */
    private static final int TYPE_HEADER = 0;  // Declaring Variable to Understand which View is being worked on
    // IF the view under inflation and population is header or Item
    private static final int TYPE_STICKY = 1;
    private static final int TYPE_ITEMS = 2;
    private static final int TYPE_PAID = 3;
    /**
     * Shared by every bound item row. openOnlyOne(true) makes opening one row's expansion collapse
     * the others.
     */
    private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();
    private Context context;
    private AccountModel.Data accountModel;
    private AccountDetailsAdapter accountDetailsAdapter;
    private SharedPreferences sharedPreferences;
    private String primaryColor;
    private String userName;
    private ProgressBarAnimation progressBarAnimation;
    /**
     * Taken from the model once in the constructor. getItemCount and getItemViewType index into it
     * directly.
     */
    private List<AccountModel.InvoicePayment> accountInvoiceList;

    public AccountAdapter(Context context, AccountModel.Data accountModel) {
        this.context = context;
        this.accountModel = accountModel;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Colour string read from preferences, or the app's default. It tints the invoice month
        // bar through Color.parseColor.
        primaryColor = sharedPreferences.getString("primaryColor", "#D84315");
        userName = sharedPreferences.getString("userName", "");
        this.accountInvoiceList = accountModel.getInvoicePayments();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating the layout matching the view type
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_header, parent, false);
            return new VHHeader(v);

        } else if (viewType == TYPE_STICKY) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticky_text_layout, parent, false);
            return new VHSticky(v);

        } else if (viewType == TYPE_ITEMS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_footer, parent, false);
            return new VHItem(v);

        }else if (viewType == TYPE_PAID) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_footer, parent, false);
            return new VHItem(v);

        } else {
            // Any type other than the four constants is rejected at once, so a bad getItemViewType
            // value fails loudly.
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;
            // Shows the model's total due as "Rs. <amount>/-".
            vhHeader.totalDueAmmount.setText("Rs. " + accountModel.getTotalDueAmount() + "/-");


        } else if (holder instanceof VHItem && position >= 2) {
            // When the list is null, the item row is left unbound.
            if (accountInvoiceList != null) {
                VHItem vhItem = (VHItem) holder;
                // bind collapses the expansion without animation, so a recycled holder never shows
                // a previous row's open state.
                vhItem.bind(accountInvoiceList.get(position - 2));
                // Each bind adds the holder's layout to the shared collection again, then
                // reasserts single-open mode.
                expansionsCollection.add(vhItem.getExpansionLayout());
                expansionsCollection.openOnlyOne(true);



                // The same p - 2 offset as above. For example, position 4 reads entry 2.
                AccountModel.InvoicePayment invoicePayment = accountInvoiceList.get(position - 2);

                // Entries whose type is exactly "invoice" show due, advance, current fee and
                // total. Every other type is drawn as a paid bill. Each branch sets every
                // section's visibility, because a recycled holder may carry the other branch's
                // state.
                if(invoicePayment.getType().equals("invoice")){
                    vhItem.previousDuesContent.setVisibility(View.VISIBLE);
                    vhItem.previousDueAmount.setText("Rs. " + invoicePayment.getPreviousDue());

                    vhItem.previousAdvanceContent.setVisibility(View.VISIBLE);
                    vhItem.previousAdvanceAmount.setText("Rs. " + invoicePayment.getPreviousAdvance());

                    vhItem.currentFeeContent.setVisibility(View.VISIBLE);
                    vhItem.currentFeeAmount.setText("Rs. " + invoicePayment.getCurrentFee());

                    vhItem.totalContent.setVisibility(View.VISIBLE);
                    vhItem.totalAmount.setText("Rs. " + invoicePayment.getAmountToPay());

                    vhItem.monthContent.setVisibility(View.VISIBLE);
                    // setBackground exists only from API 16 (Jelly Bean), so older devices use the
                    // deprecated setBackgroundDrawable. Both branches apply the same tinted
                    // drawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.left_radius_border);
                        // MULTIPLY tints the rounded-left border with the primary colour.
                        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY));
                        vhItem.monthNameLayout.setBackgroundDrawable(drawable);
                    } else {
                        Drawable drawable = context.getResources().getDrawable(R.drawable.left_radius_border);
                        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY));
                        vhItem.monthNameLayout.setBackground(drawable);
                    }
                    // String.valueOf turns a null month name into the text "null" instead of
                    // throwing.
                    vhItem.monthName.setText(String.valueOf(invoicePayment.getMonthName()));

                    vhItem.date.setVisibility(View.VISIBLE);
                    vhItem.date.setText(String.valueOf(Utilities.formatToClientDate(invoicePayment.getDate())));


                    // Payment-only sections are hidden for invoices. The expansion area and
                    // drop-down arrow are shown, so only invoice rows can expand.
                    vhItem.discountContent.setVisibility(View.GONE);
                    vhItem.remainingContent.setVisibility(View.GONE);
                    vhItem.viewForTotal.setVisibility(View.GONE);
                    vhItem.viewForGrandTotal.setVisibility(View.VISIBLE);
                    vhItem.totalPaidContent.setVisibility(View.GONE);
                    vhItem.expansionView.setVisibility(View.VISIBLE);
                    vhItem.imageViewDropDown.setVisibility(View.VISIBLE);

                }else {
                    // Payment rows hide the expansion area and arrow, so tapping the month bar has
                    // no visible detail to reveal.
                    vhItem.expansionView.setVisibility(View.GONE);
                    vhItem.imageViewDropDown.setVisibility(View.GONE);

                    vhItem.previousDuesContent.setVisibility(View.VISIBLE);
                    // The previous-due row is reused under the label "Billed Amount" to show the
                    // amount that was billed to pay.
                    vhItem.previousDueTextView.setText("Billed Amount");
                    vhItem.previousDueAmount.setText("Rs. " + invoicePayment.getAmountToPay());


                    vhItem.totalContent.setVisibility(View.GONE);
                    // The label is changed even though the total section is hidden for payments.
                    vhItem.totalTextView.setText("Total Paid");

                    vhItem.monthContent.setVisibility(View.VISIBLE);
                    vhItem.monthName.setText("Bill - Paid");

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        // Payment rows use a different border drawable, untinted, instead of the
                        // primary-colour one.
                        vhItem.monthNameLayout.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.left_radius_border_new));

                    } else {

                        vhItem.monthNameLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.left_radius_border_new));
                    }
                   vhItem. date.setVisibility(View.VISIBLE);
                   vhItem. date.setText(String.valueOf(Utilities.formatToClientDate(invoicePayment.getDate())));

                    // The discount row appears only for a discount greater than zero.
                    if(invoicePayment.getDiscount()>0){
                        vhItem.discountContent.setVisibility(View.VISIBLE);
                        vhItem.discountAmount.setText("Rs. " + invoicePayment.getDiscount());

                    }else {
                        vhItem.discountContent.setVisibility(View.GONE);
                    }

                    vhItem.remainingContent.setVisibility(View.VISIBLE);
                    // The advance is rounded to the nearest whole number before the test. For
                    // example, 0.4 rounds to 0 and shows "Remaining" with getRemaining(), while
                    // 0.6 rounds to 1 and shows "Advance" with getAdvance().
                    if (Math.round(invoicePayment.getAdvance().floatValue()) != 0){
                        vhItem.remainingTextView.setText("Advance");
                        vhItem.remainingAmount.setText("Rs. " + invoicePayment.getAdvance());
                    }else{
                        vhItem.remainingTextView.setText("Remaining");
                        vhItem.remainingAmount.setText("Rs. " + invoicePayment.getRemaining());
                    }

                    vhItem.totalPaidContent.setVisibility(View.VISIBLE);
                    // Paid rows always show the amount paid, while the invoice-only sections are
                    // hidden below.
                    vhItem.totalPaidAmount.setText("Rs. " + invoicePayment.getAmountPaid());

                    vhItem.previousAdvanceContent.setVisibility(View.GONE);
                    vhItem.currentFeeContent.setVisibility(View.GONE);
                    vhItem.viewForTotal.setVisibility(View.GONE);
                    vhItem.viewForGrandTotal.setVisibility(View.GONE);




                }

                // Tapping the card opens the bill of this invoice or payment.
                vhItem.mainContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, BillWebViewActivity.class).putExtra("type", invoicePayment.getType())
                                .putExtra("fiscalYearId", invoicePayment.getFiscalYearId()).putExtra("number", invoicePayment.getNumber())
                                .putExtra("title", vhItem.monthName.getText().toString()));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows, header and sticky, come before the entries. For example, 3 entries give
        // 5 rows; without a list only the two fixed rows are shown.
        return accountInvoiceList == null ? 2 : accountInvoiceList.size()+2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are checked first, so the list is never indexed with a negative value.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        if (isPositionSticky(position))
            return TYPE_STICKY;

        //returning TYPE_ITEMS for invoices and TYPE_PAID for payments
        if (accountInvoiceList.get(position - 2).getType().equals("invoice")){
            return TYPE_ITEMS;
        }else {
            return TYPE_PAID;
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionSticky(int position) {
        return position == 1;
    }

    //ViewHolders required for all these different viewTypes
    // View Holder for Header
    private class VHHeader extends RecyclerView.ViewHolder {
        private LinearLayout mainContainerLayout;
        private TextView totalDueAmmount;
        private RecyclerView recyclerViewAccountDetails;

        public VHHeader(View itemView) {
            super(itemView);
            mainContainerLayout = itemView.findViewById(R.id.container);
            totalDueAmmount = itemView.findViewById(R.id.total_due_ammount);
            recyclerViewAccountDetails = itemView.findViewById(R.id.recycler_view_account_content);
        }
    }

    //View Holder for Sticky Text
    private class VHSticky extends RecyclerView.ViewHolder {


        public VHSticky(View itemView) {
            super(itemView);

        }
    }

    //View Holder for Items
    private class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ExpansionLayout expansionView;
        private ExpansionHeader expansionHeader;
        private RecyclerView recyclerViewCategory;
        private CardView mainContainer;
        private LinearLayout monthNameLayout;
        private RelativeLayout previousDuesContent;
        private RelativeLayout previousAdvanceContent;
        private RelativeLayout currentFeeContent;
        private LinearLayout totalPaidContent;
        private RelativeLayout discountContent;
        private RelativeLayout totalContent;
        private LinearLayout monthContent;
        private LinearLayout remainingContent;
        private TextView monthName;
        private TextView date;
        private TextView previousDueAmount;
        private TextView previousAdvanceAmount;
        private TextView currentFeeAmount;
        private TextView totalPaidAmount;
        private TextView discountAmount;
        private TextView totalAmount;
        private TextView remainingAmount;
        private TextView totalTextView;
        private TextView previousDueTextView;
        private TextView remainingTextView;
        private View viewForTotal;
        private View viewForGrandTotal;
        private ImageView imageViewDropDown;

        private VHItem(View itemView) {
            super(itemView);
            expansionView = itemView.findViewById(R.id.expansion_view_layout);
            expansionHeader = itemView.findViewById(R.id.expansion_header);
            recyclerViewCategory = itemView.findViewById(R.id.recycler_view_category);
            mainContainer = itemView.findViewById(R.id.main_container);
            monthNameLayout = itemView.findViewById(R.id.month_name_layout);
            previousDuesContent = itemView.findViewById(R.id.previous_dues_content);
            previousAdvanceContent = itemView.findViewById(R.id.previous_advance_content);
            currentFeeContent = itemView.findViewById(R.id.current_fee_content);
            totalPaidContent = itemView.findViewById(R.id.total_paid_content);
            discountContent = itemView.findViewById(R.id.discount_content);
            totalContent = itemView.findViewById(R.id.total_content);
            monthContent = itemView.findViewById(R.id.month_content);
            remainingContent = itemView.findViewById(R.id.remaining_content);
            monthName = itemView.findViewById(R.id.month_name);
            date = itemView.findViewById(R.id.date);
            previousDueAmount = itemView.findViewById(R.id.previous_dues_amount);
            previousAdvanceAmount = itemView.findViewById(R.id.previous_advance_amount);
            currentFeeAmount = itemView.findViewById(R.id.current_fee_amount);
            totalPaidAmount = itemView.findViewById(R.id.total_paid_amount);
            discountAmount = itemView.findViewById(R.id.discount_ammount);
            totalAmount = itemView.findViewById(R.id.total_amount);
            remainingAmount = itemView.findViewById(R.id.remaining_amount);
            totalTextView = itemView.findViewById(R.id.total_text);
            previousDueTextView = itemView.findViewById(R.id.previous_due_text);
            remainingTextView = itemView.findViewById(R.id.remaining_text);
            viewForTotal = itemView.findViewById(R.id.view_for_total);
            viewForGrandTotal = itemView.findViewById(R.id.view_for_grand_total);
            imageViewDropDown = itemView.findViewById(R.id.headerIndicator);

            // Only the month bar toggles expansion; the holder itself is the listener.
            monthContent.setOnClickListener(this);

        }

        public ExpansionLayout getExpansionLayout() {
            return expansionView;
        }

        /**
         * The argument is ignored. This only resets the expansion to collapsed, with no animation,
         * before each bind.
         */
        public void bind(Object dataObject) {
            expansionView.collapse(false);
        }

        @Override
        public void onClick(View view) {
            // Toggles with animation, then colours the arrow and date by the state isExpanded
            // reports: black when expanded, grey when collapsed.
            if (view.getId() == R.id.month_content) {
                expansionView.toggle(true);
                if (expansionView.isExpanded()) {
                    imageViewDropDown.setColorFilter(Color.parseColor("#000000"));
                    date.setTextColor(Color.parseColor("#000000"));
                }else{
                    imageViewDropDown.setColorFilter(Color.parseColor("#9E9E9E"));
                    date.setTextColor(Color.parseColor("#555555"));
                }
            }
        }

    }

}
