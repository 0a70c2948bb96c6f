/*
 * Fills house-service order rows with the customer, phone, note, order number, creation time and
 * service name, plus sender, money and two status lines built through StringFormats. Each bean's
 * order status and company status pick the status texts from the orderStatus and compStatus string
 * arrays. The same two values decide which parts of the row are visible: the operation buttons,
 * the money and the score. Taps on the row, its buttons and the phone icon go through
 * OrderClickListener with the adapter position, so the caller looks the bean up in the same list.
 */
package com.valtavik.ordermanage.module.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valtavik.ordermanage.R;
import com.valtavik.ordermanage.module.bean.OrderPageBean;
import com.valtavik.ordermanage.util.PrefsUtils;
import com.valtavik.ordermanage.util.StringFormats;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter {

    private ArrayList<OrderPageBean.DatasBean> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Loaded once in the constructor and indexed directly by status codes, so every orderStatus
     * and compStatus value must be a valid index into its array.
     */
    private String[] orderStatuses;
    private String[] compStatuses;
    private OrderClickListener listener;

    public OrderAdapter(ArrayList<OrderPageBean.DatasBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        orderStatuses = context.getResources().getStringArray(R.array.orderStatus);
        compStatuses = context.getResources().getStringArray(R.array.compStatus);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_house_service_order, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder mHolder = (OrderViewHolder) holder;
        OrderPageBean.DatasBean bean = items.get(position);

        mHolder.phoneText.setText(bean.getCustMobile());
        mHolder.customerText.setText(bean.getCustName());
        mHolder.noteText.setText(bean.getRemark());
        mHolder.orderNoText.setText(String.format(context.getString(R.string.ordeNo), bean.getOrderNo()));

        int orderStatus = bean.getOrderStatus();
        int compStatus = bean.getCompStatus();
        SpannableString moneyString, senderString, stateString, providerStateString;
        // Appending "" turns the total into text so that its length can size the range arguments.
        // For example, a total of 120 gives "120", so start 3 and end 6 are passed, which covers
        // the digits but not the unit appended after them.
        String money = bean.getOrderTotal() + "";
        moneyString = StringFormats.formatColored(context, R.string.orderMoney, R.color.colorAccent, 3, 3 + money.length(), money + context.getString(R.string.moneyUnit));
        String sender = bean.getAccountName();
        // Same pattern with start 2: a sender of "abcd" passes start 2 and end 6.
        senderString = StringFormats.formatColored(context, R.string.orderSender, R.color.specialColor, 2, 2 + sender.length(), sender);
        // Both status lines pass fixed starts of 5 and 8 with -1 as the end. They are rebuilt with
        // colorAccent below when the order status is 9.
        stateString = StringFormats.formatColored(context, R.string.houseServiceOrderState, R.color.colorPrimary, 5, -1, orderStatuses[orderStatus]);
        providerStateString = StringFormats.formatColored(context, R.string.houseServiceServiceProviderState, R.color.colorPrimary, 8, -1, compStatuses[compStatus]);

        // The defaults are reset on every bind because holders are recycled. Without this, a row
        // that last showed a status-9 order would keep its score bar, or keep its buttons hidden,
        // for the next item.
        mHolder.scoreLayout.setVisibility(View.GONE);
        mHolder.moneyText.setVisibility(View.GONE);
        mHolder.operationLayout.setVisibility(View.VISIBLE);

        // Statuses of 7 and above hide the operation buttons and show the money. Only status 9
        // also shows the score, with a fixed rating of 5, and switches both status lines to
        // colorAccent.
        if (orderStatus >= 7) {
            mHolder.operationLayout.setVisibility(View.GONE);
            mHolder.moneyText.setVisibility(View.VISIBLE);
            if (orderStatus == 9) {
                mHolder.scoreLayout.setVisibility(View.VISIBLE);
                mHolder.scoreBar.setRating(5);
                stateString = StringFormats.formatColored(context, R.string.houseServiceOrderState, R.color.colorAccent, 5, -1, orderStatuses[orderStatus]);
                providerStateString = StringFormats.formatColored(context, R.string.houseServiceServiceProviderState, R.color.colorAccent, 8, -1, compStatuses[compStatus]);
            }
        } else {
            // Below status 7, the buttons stay visible unless compStatus is 3, or compStatus is 4
            // and the order's compId differs from the value stored under "compId". For example,
            // compStatus 4 with a matching compId keeps the buttons visible.
            String compId = PrefsUtils.getString(context, "compId");
            if (compStatus ==4 && !bean.getCompId().equals(compId)){
                mHolder.operationLayout.setVisibility(View.GONE);
            } else if (compStatus ==3){
                mHolder.operationLayout.setVisibility(View.GONE);
            } else {
                mHolder.operationLayout.setVisibility(View.VISIBLE);
            }
        }
        // The texts are set only after the branches, because status 9 replaces stateString and
        // providerStateString.
        mHolder.senderText.setText(senderString);
        mHolder.moneyText.setText(moneyString);
        mHolder.stateText.setText(stateString);
        mHolder.providerStateText.setText(providerStateString);
        mHolder.createdText.setText(StringFormats.format(context, R.string.createOrderDateTime, bean.getCreateDt()));
        mHolder.serviceTypeText.setText(bean.getServiceName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OrderClickListener listener) {
        this.listener = listener;
    }


    private class OrderViewHolder extends RecyclerView.ViewHolder {


        private final TextView orderNoText;
        private final TextView customerText;
        private final TextView phoneText;
        private final TextView serviceTypeText;
        private final TextView noteText;
        private final TextView stateText;
        private final TextView providerStateText;
        private final TextView rejectButton;
        private final TextView acceptButton;
        private final TextView moneyText;
        private final TextView senderText;
        private final LinearLayout operationLayout;
        private final LinearLayout scoreLayout;
        private final TextView createdText;
        private final RatingBar scoreBar;
        private final TextView transferText;
        private final TextView homeText;
        private final TextView settlementText;

        public OrderViewHolder(final View itemView) {
            super(itemView);
            customerText =  itemView.findViewById(R.id.tv_house_service_order_customer);
            phoneText =  itemView.findViewById(R.id.tv_house_service_order_phone);
            serviceTypeText = itemView.findViewById(R.id.tv_house_service_order_service_type);
            noteText =  itemView.findViewById(R.id.tv_house_service_order_note);
            stateText =  itemView.findViewById(R.id.tv_house_service_order_state);
            providerStateText = itemView.findViewById(R.id.tv_house_service_order_service_provider_state);
            rejectButton =  itemView.findViewById(R.id.tv_house_service_reject);
            acceptButton =  itemView.findViewById(R.id.tv_house_service_accept);
            moneyText =  itemView.findViewById(R.id.tv_house_service_order_money);
            senderText =  itemView.findViewById(R.id.tv_house_service_order_sender);
            operationLayout =  itemView.findViewById(R.id.ll_house_keeping_operation);
            scoreLayout =  itemView.findViewById(R.id.ll_house_keeping_score);
            createdText =  itemView.findViewById(R.id.tv_house_service_order_created);
            scoreBar =  itemView.findViewById(R.id.rb_house_keeping_service_score);
            transferText =  itemView.findViewById(R.id.tv_house_service_transfer);
            homeText =  itemView.findViewById(R.id.tv_house_service_home);
            settlementText =  itemView.findViewById(R.id.tv_house_service_settlement);
            orderNoText =  itemView.findViewById(R.id.tv_house_service_order_no);

            // Each handler reads the listener field at tap time, so it must be set before the
            // first tap. getPosition supplies the holder's position at the moment of the tap.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(getPosition(), itemView);
                }
            });

            acceptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onAccept(getPosition(), acceptButton);
                }
            });

            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onReject(getPosition(), rejectButton);
                }
            });
            transferText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTransferClick(getPosition(), transferText);
                }
            });
            homeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onHomeClick(getPosition(), homeText);
                }
            });
            settlementText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSettlementClick(getPosition(), settlementText);
                }
            });

            // A touch listener is used instead of a click listener so that the tap's x position
            // can be checked against the right compound drawable. That drawable is index 2 in the
            // left, top, right, bottom order.
            phoneText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Drawable drawable = phoneText.getCompoundDrawables()[2];
                    //如果右边没有图片，不再处理
                    if (drawable == null)
                        return false;
                    //如果不是抬起事件，不再处理
                    if (event.getAction() != MotionEvent.ACTION_UP)
                        return false;
                    // The tap counts as a phone click only when it lands on the right drawable;
                    // both sides are measured from the view's own left edge.
                    if (event.getX() > (phoneText.getWidth() - drawable.getBounds().width() -
                            phoneText.getCompoundDrawablePadding() - phoneText.getPaddingRight())) {
                        // Worked example: a width of 400, a drawable of 48, drawable padding of 8
                        // and right padding of 16 give a threshold of 328. An up event at x 350
                        // calls onPhoneClick, and one at x 300 does not.
                        listener.onPhoneClick(getPosition(), phoneText);
                    }
                    // Once the right drawable exists, every up event is consumed, even one outside
                    // the icon area.
                    return true;
                }
            });

        }
    }

    /**
     * Callbacks for the row and its buttons. Each receives the adapter position and the tapped
     * view; for the row click that view is the whole item view.
     */
    public interface OrderClickListener {
        void onReject(int position, View view);

        void onAccept(int position, View view);

        void onPhoneClick(int position, View view);

        void onHomeClick(int position, View view);

        void onSettlementClick(int position, View view);

        void onTransferClick(int position, View view);

        void onItemClick(int position, View view);
    }
}
