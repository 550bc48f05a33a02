package com.evmerel.payment;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Draws ticket rows and the single footer row from the maps built by TicketActivity.
 */
public class TicketActivity$InfoAdapter
  extends BaseAdapter
{
  private ArrayList dataList = new ArrayList();
  private Context context;
  private TicketActivity activity;
  
  public TicketActivity$InfoAdapter(TicketActivity activity, Context context, ArrayList mlstItem)
  {
    this.activity = activity;
    this.context = context;
    this.dataList = mlstItem;
    Log.d("TicketActivity", "InfoAdapter=" + mlstItem + ",mlstItem=" + this.dataList);
  }
  
  public int getCount()
  {
    return this.dataList.size();
  }
  
  public Object getItem(int position)
  {
    return this.dataList.get(position);
  }
  
  /**
   * Only rows marked isAble "0" can't be clicked; able rows and the footer keep the default
   * behaviour.
   */
  public boolean isEnabled(int position)
  {
    if ("0".equals(((HashMap)this.dataList.get(position)).get("isAble"))) {
      return false;
    }
    return super.isEnabled(position);
  }
  
  public long getItemId(int position)
  {
    return position;
  }
  
  /**
   * Views are recycled, so every field that differs between row types is set again on each call;
   * state left from an earlier row would otherwise stay visible.
   */
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Log.d("TicketActivity", "getView[" + position + "] convertView=" + convertView);
    TicketViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(ResourceUtil.getLayoutId(this.activity.getApplication(), "bbk_ticket_item"), null);
      
      holder = new TicketViewHolder(this);
      
      holder.flagImage = ((ImageView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "giftcertificate_state_flag_id")));
      
      holder.titleText = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ticket_title")));
      holder.invalidIcon0 = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "giftcertificate_icon_invalid0")));
      holder.invalidIcon1 = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "giftcertificate_icon_invalid1")));
      holder.invalidIcon2 = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "giftcertificate_icon_invalid2")));
      holder.contextText0 = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ticket_context0")));
      holder.contextText1 = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ticket_context1")));
      holder.contextText2 = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ticket_context2")));
      holder.unitText = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ticket_unit")));
      holder.amountText = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ticket_amount")));
      holder.statusText = ((TextView)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "ticket_status")));
      holder.itemLayout = ((RelativeLayout)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "giftcertificate_list_item_layout")));
      
      holder.leftLayout = ((RelativeLayout)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "layout_context_left")));
      holder.rightLayout = ((RelativeLayout)convertView.findViewById(ResourceUtil.getId(this.activity.getApplication(), "layout_context_right")));
      
      convertView.setTag(holder);
    }
    else
    {
      holder = (TicketViewHolder)convertView.getTag();
    }
    // The footer row only changes its height and hides both content sides; it has none of the
    // ticket keys.
    if (((HashMap)this.dataList.get(position)).get("ticketCode").equals(""))
    {
      ((RelativeLayout.LayoutParams)holder.itemLayout.getLayoutParams()).height = this.activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(this.context, "bbk_channel_bottom_item_height"));
      
      holder.leftLayout.setVisibility(8);
      holder.rightLayout.setVisibility(8);
    }
    else
    {
      ((RelativeLayout.LayoutParams)holder.itemLayout.getLayoutParams()).height =  this.activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(this.context, "bbk_ticket_item_height"));
      
      holder.leftLayout.setVisibility(0);
      holder.rightLayout.setVisibility(0);
      
      int dpi = this.activity.resources.getDisplayMetrics().densityDpi;
      // On 640 dpi screens the text is given fixed pixel sizes (unit 0 means pixels), for example
      // 100 px for the amount. On other screens these views keep whatever size they had before.
      if (dpi == 640)
      {
        holder.titleText.setTextSize(0, 52.0F);
        holder.unitText.setTextSize(0, 48.0F);
        holder.amountText.setTextSize(0, 100.0F);
        holder.contextText0.setTextSize(0, 44.0F);
        holder.contextText1.setTextSize(0, 44.0F);
        holder.contextText2.setTextSize(0, 44.0F);
      }
      Log.d("TicketActivity", "getView mlstItem====" + ((HashMap)this.dataList.get(position)).get("isAble").equals("1"));
      if (((HashMap)this.dataList.get(position)).get("isAble").equals("1"))
      {
        // An able row at position 0 gets the valid flag and status text 1 only when the order
        // already has a ticket code; every other able row gets status text 2 and no flag.
        if ((position == 0) && (!this.activity.orderInfo.getTicketCode().equals("")))
        {
          holder.flagImage.setBackgroundResource(ResourceUtil.getDrawableId(this.activity.getApplication(), "giftcertificate_item_valid_flag"));
          
          holder.flagImage.setVisibility(0);
          holder.statusText.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_status_context1"));
        }
        else
        {
          holder.flagImage.setVisibility(8);
          holder.statusText.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_status_context2"));
        }
        holder.leftLayout.setEnabled(true);
        holder.rightLayout.setEnabled(true);
        holder.unitText.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_ticket_unit_enable_textcolor")));
        
        holder.amountText.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_ticket_amount_enable_textcolor")));
      }
      else
      {
        // This condition has an empty body, so every unable row shows the invalid flag whatever
        // its position.
        if ((position != 0) || (this.activity.ableCount == 0)) {}
        holder.flagImage.setVisibility(0);
        holder.flagImage.setBackgroundResource(ResourceUtil.getDrawableId(this.activity.getApplication(), "giftcertificate_item_invalid_flag"));
        
        holder.leftLayout.setEnabled(false);
        holder.rightLayout.setEnabled(false);
        holder.unitText.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_ticket_unit_disable_textcolor")));
        
        holder.amountText.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_ticket_amount_disable_textcolor")));
        
        holder.statusText.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_status_context3"));
      }
      // All three markers are hidden first, so a recycled view only shows the ones this row's
      // states ask for.
      holder.invalidIcon0.setVisibility(8);
      holder.invalidIcon1.setVisibility(8);
      holder.invalidIcon2.setVisibility(8);
      if (((HashMap)this.dataList.get(position)).get("ticket_title") != null) {
        holder.titleText.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_title"));
      }
      if (((HashMap)this.dataList.get(position)).get("ticket_context0") != null)
      {
        holder.contextText0.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_context0"));
        if ((((HashMap)this.dataList.get(position)).get("ticket_state0") != null) && (((HashMap)this.dataList.get(position)).get("ticket_state0").equals("1"))) {
          holder.invalidIcon0.setVisibility(0);
        }
      }
      if (((HashMap)this.dataList.get(position)).get("ticket_context1") != null)
      {
        holder.contextText1.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_context1"));
        if ((((HashMap)this.dataList.get(position)).get("ticket_state1") != null) && (((HashMap)this.dataList.get(position)).get("ticket_state1").equals("1"))) {
          holder.invalidIcon1.setVisibility(0);
        }
      }
      if (((HashMap)this.dataList.get(position)).get("ticket_context2") != null)
      {
        holder.contextText2.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_context2"));
        
        // For the third item, state "1" shows the limit tag and state "3" shows the will-expire
        // tag, each with its own text, background, colour and size; any other value leaves it
        // hidden.
        String state2 = (String)((HashMap)this.dataList.get(position)).get("ticket_state2");
        if (state2 != null)
        {
          Log.d("TicketActivity", "state2=" + state2);
          if (state2.equals("1"))
          {
            holder.invalidIcon2.setVisibility(0);
            holder.invalidIcon2.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_limit"));
            holder.invalidIcon2.setBackgroundResource(ResourceUtil.getDrawableId(this.activity.getApplication(), "bbk_giftcertificate_item_invalid"));
            holder.invalidIcon2.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_channel_activity_type_textcolor")));
            holder.invalidIcon2.setTextSize(0, this.activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(this.activity.getApplication(), "bbk_channel_activity_type_textsize")));
          }
          else if (state2.equals("3"))
          {
            holder.invalidIcon2.setVisibility(0);
            holder.invalidIcon2.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_will_expire"));
            holder.invalidIcon2.setBackgroundResource(ResourceUtil.getDrawableId(this.activity.getApplication(), "bbk_ticket_time_will_expire"));
            holder.invalidIcon2.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_TextColorWhite")));
            holder.invalidIcon2.setTextSize(0, this.activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(this.activity.getApplication(), "bbk_ticket_time_textsize")));
          }
        }
      }
      // Neither list built in TicketActivity adds ticket_status, so the status text chosen above
      // normally stays.
      if (((HashMap)this.dataList.get(position)).get("ticket_status") != null) {
        holder.statusText.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_status"));
      }
      if (((HashMap)this.dataList.get(position)).get("ticket_amount") != null)
      {
        // The amount must be a whole-number string or Long.valueOf throws. It is shown through
        // UtilTool.isRightMoveTwoBit, which by its name shifts two digits, for example 1250
        // becomes 12.50.
        holder.amountText.setText(UtilTool.isRightMoveTwoBit(Long.valueOf("" + ((HashMap)this.dataList.get(position)).get("ticket_amount")).longValue()));
        
        Log.d("TicketActivity", "getView getText().length====" + holder.amountText.getText().length() + ",ticket_amount=" + holder.amountText.getText());
      }
    }
    Log.d("TicketActivity", "getView=======" + position + ", holder=" + holder);
    return convertView;
  }
}
