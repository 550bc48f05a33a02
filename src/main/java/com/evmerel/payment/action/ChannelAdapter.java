/*
 * Shows a list of Channel objects as selectable payment rows. The constructor's type picks the row
 * layout and, for pay lists, the rounded backgrounds. getView maps each channel id to an icon and
 * title resource, shows an activity tag and description when activityType is 1 to 3, and attaches
 * a ChannelClickListener that checks only the clicked channel. getSelectChannel later reports
 * which channel is checked.
 */
package com.evmerel.payment.action;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

import java.util.ArrayList;

public class ChannelAdapter extends BaseAdapter
{
  private Context context;
  private LayoutInflater inflater;
  /**
   * Package-visible so that ChannelClickListener can walk this list and update each channel's
   * check flag.
   */
  ArrayList  channels;
  private Resources resources;
  private int type = 0;
  /**
   * Row kinds chosen by the constructor's type argument. Types 1 and 3 share the
   * "bbk_channel_item" layout, while 2 uses "bbk_pay_item" and also gets position-based
   * backgrounds.
   */
  public static final int TYPE_RECHARGE_CHANNEL = 1;
  public static final int TYPE_PAY_CHANNEL = 2;
  public static final int TYPE_SELECT_MORE_PAY_TYPE = 3;

  public ChannelAdapter(Context paramContext, ArrayList channels,int type)
  {
	Log.d("ChannelAdapter","ChannelAdapter");
    this.channels = channels;
    this.context = paramContext;
    this.type = type;
    this.resources = this.context.getResources();
    this.inflater=LayoutInflater.from(this.context);
    
  }

  public int getCount()
  {
	  Log.d("ChannelAdapter","mChannelList.size()="+this.channels.size());
    return this.channels.size();
  }

  public Object getItem(int paramInt)
  {
    return null;
  }

  public long getItemId(int paramInt)
  {
    return 0L;
  }

  /**
   * Returns the id of the first checked channel in list order, or 0 when none is checked. For
   * example, channels with ids 1, 7 and 2 where only 7 is checked return 7.
   */
  public int getSelectChannel()
  {
    int i = 0;
    for(int j=0;j<this.channels.size();j++){
    	if(((Channel)this.channels.get(j)).isCheck()){
    		i= ((Channel)this.channels.get(j)).getId();
    		break;
    	}
    }
    return i;
  }

  public View getView(int pos, View convertView, ViewGroup parent)
  {
	  Log.d("ChannelAdapter","getView, position="+pos);
	  
	  ChannelViewHolder viewHolder;
    if (convertView == null)
    {
        viewHolder = new ChannelViewHolder(this,(byte) 0);
      if ((this.type == TYPE_SELECT_MORE_PAY_TYPE)||(this.type == TYPE_RECHARGE_CHANNEL))
        convertView = this.inflater.inflate(ResourceUtil.getLayoutId(context,"bbk_channel_item"), null);
      else
    	  if (this.type == TYPE_PAY_CHANNEL) {
          convertView = this.inflater.inflate(ResourceUtil.getLayoutId(this.context,"bbk_pay_item"), null);
        }
        // The same view ids are looked up whichever layout was inflated. Both layouts therefore
        // need icon, title, activityType, activityDesc, isCheck and content_layout.
        viewHolder.iconView = ((ImageView)convertView.findViewById(ResourceUtil.getId(this.context,"icon")));
        viewHolder.titleView = ((TextView)convertView.findViewById(ResourceUtil.getId(this.context,"title")));
        viewHolder.activityTypeView = ((TextView)convertView.findViewById(ResourceUtil.getId(this.context,"activityType")));
        viewHolder.activityDescView = ((TextView)convertView.findViewById(ResourceUtil.getId(this.context,"activityDesc")));
        viewHolder.checkBox = ((CheckBox)convertView.findViewById(ResourceUtil.getId(this.context,"isCheck")));
        viewHolder.contentLayout = ((RelativeLayout)convertView.findViewById(ResourceUtil.getId(this.context,"content_layout")));
        convertView.setTag(viewHolder);
    }else{
    	 viewHolder = (ChannelViewHolder)convertView.getTag();
    }
  
    // Ids 1, 2, 4, 5, 7 and 8 each pick a drawable and string with the matching resource name. Id
    // 1000 clears the icon and title and hides the activity views. Any other id sets no icon or
    // title here.
    Channel channel = (Channel)this.channels.get(pos);
    int channelId=channel.getId();

    if (channelId == 1){
        viewHolder.iconView.setBackgroundResource(ResourceUtil.getDrawableId(context,"bbk_alipay"));
        viewHolder.titleView.setText(resources.getString(ResourceUtil.getStringId(context,"bbk_alipay")));
    } 
    else if (channelId == 2){
         viewHolder.iconView.setBackgroundResource(ResourceUtil.getDrawableId(context,"bbk_uppay"));
         viewHolder.titleView.setText(this.resources.getString(ResourceUtil.getStringId(context,"bbk_uppay")));
     }
    else if (channelId == 4){
         viewHolder.iconView.setBackgroundResource(ResourceUtil.getDrawableId(context,"bbk_card"));
         viewHolder.titleView.setText(this.resources.getString(ResourceUtil.getStringId(context,"bbk_card")));
     }
    else if (channelId == 5){
         viewHolder.iconView.setBackgroundResource(ResourceUtil.getDrawableId(context,"bbk_game_card"));
         viewHolder.titleView.setText(this.resources.getString(ResourceUtil.getStringId(context,"bbk_game_card")));
     }else if (channelId == 7){
         viewHolder.iconView.setBackgroundResource(ResourceUtil.getDrawableId(context,"bbk_weixin"));
         viewHolder.titleView.setText(this.resources.getString(ResourceUtil.getStringId(context,"bbk_weixin")));
     }else if (channelId == 8){
         viewHolder.iconView.setBackgroundResource(ResourceUtil.getDrawableId(context,"bbk_tencent"));
         viewHolder.titleView.setText(this.resources.getString(ResourceUtil.getStringId(context,"bbk_tencent")));
     }
    else if (channelId == 1000){
         viewHolder.iconView.setBackgroundResource(0);
         viewHolder.titleView.setText("");
         viewHolder.activityTypeView.setVisibility(View.GONE);
         viewHolder.activityDescView.setVisibility(View.GONE);
     }
    
    
    // This block runs after the id branches and sets the activity views' visibility for every row.
    // So for id 1000, an activityType of 1, 2 or 3 shows them again, and any other value,
    // including the default 0, hides them.
    int activityType=channel.getActivityType();
    if (activityType==1){
        viewHolder.activityTypeView.setVisibility(View.VISIBLE);
        viewHolder.activityDescView.setVisibility(View.VISIBLE);
        viewHolder.activityTypeView.setText(this.context.getResources().getString(ResourceUtil.getStringId(context,"bbk_caction_type_reduce")));
        viewHolder.activityDescView.setText(channel.getActivityDesc());
    }else if (activityType==2){
        viewHolder.activityTypeView.setVisibility(View.VISIBLE);
        viewHolder.activityDescView.setVisibility(View.VISIBLE);
        viewHolder.activityTypeView.setText(this.context.getResources().getString(ResourceUtil.getStringId(context,"bbk_caction_type_red_package")));
        viewHolder.activityDescView.setText(channel.getActivityDesc());
    }else if (activityType==3){
        viewHolder.activityTypeView.setVisibility(View.VISIBLE);
        viewHolder.activityDescView.setVisibility(View.VISIBLE);
        viewHolder.activityTypeView.setText(this.context.getResources().getString(ResourceUtil.getStringId(context,"bbk_caction_type_action")));
        viewHolder.activityDescView.setText(channel.getActivityDesc());
    }else{
        viewHolder.activityTypeView.setVisibility(View.GONE);
        viewHolder.activityDescView.setVisibility(View.GONE);
    }
    
    // Id 1000 rows hide the checkbox and use the bottom item height, while all other rows show it
    // and use the normal height. The height is written into the existing layout params, so both
    // branches must set it to replace a recycled row's value.
    if (channelId==1000){
        viewHolder.checkBox.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams)viewHolder.contentLayout.getLayoutParams())
          .height = this.resources.getDimensionPixelSize(ResourceUtil.getDimenId(context,"bbk_channel_bottom_item_height"));
    }
    else{
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams)viewHolder.contentLayout.getLayoutParams())
          .height = this.resources.getDimensionPixelSize(ResourceUtil.getDimenId(context,"bbk_channel_item_height"));
    }

    
    // The checkbox mirrors the model flag. A new listener is made on each bind, so it carries this
    // row's current position and id.
    viewHolder.checkBox.setChecked(channel.isCheck());
    viewHolder.contentLayout.setOnClickListener(new ChannelClickListener(this,channelId,pos));
    
    // Pay lists round their ends. A single row gets the dialog background; otherwise position 0
    // gets the top-rounded drawable and the last position the bottom-rounded one. For example,
    // with 3 rows, positions 0 and 2 are set and position 1 is not touched.
    if (this.type == TYPE_PAY_CHANNEL)
    {
      if (ChannelAdapter.this.channels.size() == 1)
    	  viewHolder.contentLayout.setBackgroundResource(ResourceUtil.getDrawableId(context,"bbk_dlg_bg"));
      else if (pos == 0)
        viewHolder.contentLayout.setBackgroundResource(ResourceUtil.getDrawableId(context,"bbk_listitem_top_round"));
      else if (pos == ChannelAdapter.this.channels.size() - 1)
        viewHolder.contentLayout.setBackgroundResource(ResourceUtil.getDrawableId(context,"bbk_listitem_bottom_round"));
    }
    return convertView;
    
  }
  

}
