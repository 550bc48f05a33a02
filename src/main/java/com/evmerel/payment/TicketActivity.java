/*
 * Shows the coupons a payment server offers for an order and returns the order with the chosen
 * coupon, or with none, to the calling activity. onCreate reads the OrderInfo from the launching
 * intent and calls initTicketPairs, which packs the order into request pairs and runs
 * TicketInfoTask off the UI thread. On a "200" reply, threadListFromJsonArray turns it into string
 * maps held in dataSource. InfoAdapter draws those maps, and TicketItemClickListener reads them by
 * the same position. The coupon rows, the no-coupon button and the retry row all act on the shared
 * orderInfo, and results go back under the "orderInfo" extra with result code mBackResult.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TicketActivity
  extends BaseActivity
  implements View.OnClickListener
{
  /**
   * Result code for both a chosen coupon and the no-coupon button. The back button never sets a
   * result, so only these two paths report 16.
   */
  public static int mBackResult = 16;
  ListView ticketListView;
  private Intent intent;
  OrderInfo orderInfo;
  LinearLayout loadingLayout;
  LinearLayout retryLayout;
  TextView errorText;
  private ImageView backButton;
  Button giftCertificateButton;
  Context context;
  Resources resources;
  /**
   * One map per row: usable coupons first, then unusable ones, then one footer map whose
   * ticketCode is empty. A successful parse replaces the whole list, and both the adapter and the
   * click listener index into it by position.
   */
  ArrayList dataSource = new ArrayList();
  /**
   * Scratch map while parsing; after a complete parse it is the footer map.
   */
  HashMap ticketMap = null;
  /**
   * Count of usable coupons in the last reply, set before the rows are built, so a later parse
   * failure leaves it updated.
   */
  int ableCount = 0;
  
  /**
   * Every call records the "couponlist_cancel" usage event. The no-coupon button therefore logs
   * both its own event and this one.
   */
  final void setResultAndFinish(int status, OrderInfo orderInfo)
  {
    PaymentUsageUtils.saveUsageData(this, "couponlist_cancel", "1");
    Intent intent = new Intent();
    intent.putExtra("orderInfo", orderInfo);
    setResult(status, intent);
    finish();
  }
  
  /**
   * Builds the list rows from the "able" and "unable" ticket arrays of the response;
   * a trailing row with an empty ticket code serves as the footer.
   */
  static void threadListFromJsonArray(TicketActivity activity, String json)
  {
    activity.ticketMap = new HashMap();
    ArrayList list = new ArrayList();
    try
    {
      // getJSONArray throws JSONException when "able" or "unable" is missing. The catch below then
      // skips the rest, including the footer row, and dataSource keeps its previous list, which
      // starts out empty.
      JSONObject object = new JSONObject(json);
      JSONArray ableJsonArray = new JSONArray();
      ableJsonArray = object.getJSONArray("able");
      JSONArray unableJsonArray = new JSONArray();
      unableJsonArray = object.getJSONArray("unable");
      // Taken from the array length, not from the loop, so it equals the number of usable rows
      // added only when every usable coupon parses.
      activity.ableCount = ableJsonArray.length();
      Log.d("TicketActivity", "threadListFromJsonArray ----------------------mAbleJsonArray=" + ableJsonArray);
      int ableShown = 0;
      for (int i = 0; i < ableJsonArray.length(); i++)
      {
        // A fresh map per coupon, so rows in the list never share entries.
        activity.ticketMap = new HashMap();
        String amount = ableJsonArray.getJSONObject(i).getString("amount");
        String name = ableJsonArray.getJSONObject(i).getString("name");
        String ticketCode = ableJsonArray.getJSONObject(i).getString("ticketCode");
        JSONArray items = new JSONArray();
        items = ableJsonArray.getJSONObject(i).getJSONArray("items");
        Log.d("TicketActivity", "mAbleItem ----------------------length=" + ableJsonArray.length());
        // Exactly three items are read per coupon. A coupon with fewer makes getJSONObject throw,
        // and because list is only assigned at the end, none of the rows read so far reach
        // dataSource. For example, item 1 {"enabled":"1","desc":"x"} becomes ticket_context1 = "x"
        // and ticket_state1 = "1", which getView uses to show the second icon.
        for (int j = 0; j < 3; j++)
        {
          String contextKey = "ticket_context" + j;
          String stateKey = "ticket_state" + j;
          Log.d("TicketActivity", "mAbleItem ----------------------ticket_context=" + contextKey + ",mTicketState=" + stateKey);
          String enabled = items.getJSONObject(j).getString("enabled");
          String desc = items.getJSONObject(j).getString("desc");
          activity.ticketMap.put(contextKey, desc);
          activity.ticketMap.put(stateKey, enabled);
        }
        // "1" marks a selectable row; the adapter, its isEnabled and the click listener all
        // compare against this string.
        activity.ticketMap.put("isAble", "1");
        activity.ticketMap.put("ticketCode", ticketCode);
        activity.ticketMap.put("ticket_title", name);
        activity.ticketMap.put("ticket_amount", amount);
        list.add(activity.ticketMap);
        ableShown++;
      }
      // Records "1" under "couponlist_show" when the reply holds at least one usable coupon.
      if (ableShown > 0) {
        PaymentUsageUtils.saveUsageData(activity, "couponlist_show", "1");
      }
      Log.d("TicketActivity", "threadListFromJsonArray ----------------------mUnableJsonArray=" + unableJsonArray);
      int unableShown = 0;
      for (int i = 0; i < unableJsonArray.length(); i++)
      {
        activity.ticketMap = new HashMap();
        String amount = unableJsonArray.getJSONObject(i).getString("amount");
        String name = unableJsonArray.getJSONObject(i).getString("name");
        String ticketCode = unableJsonArray.getJSONObject(i).getString("ticketCode");
        JSONArray items = new JSONArray();
        items = unableJsonArray.getJSONObject(i).getJSONArray("items");
        for (int j = 0; j < 3; j++)
        {
          String contextKey = "ticket_context" + j;
          String stateKey = "ticket_state" + j;
          Log.d("TicketActivity", "mUnableItem ----------------------ticket_context=" + contextKey + ",mTicketState=" + stateKey);
          String enabled = items.getJSONObject(j).getString("enabled");
          String desc = items.getJSONObject(j).getString("desc");
          activity.ticketMap.put(contextKey, desc);
          activity.ticketMap.put(stateKey, enabled);
        }
        activity.ticketMap.put("ticketCode", ticketCode);
        activity.ticketMap.put("ticket_title", name);
        activity.ticketMap.put("ticket_amount", amount);
        list.add(activity.ticketMap);
        // isAble is added after the map is put in the list, but the list holds the same map, so
        // the row still carries "0". That value makes InfoAdapter.isEnabled return false and the
        // click listener ignore the row.
        activity.ticketMap.put("isAble", "0");
        unableShown++;
      }
      // "2" is recorded when there are unusable coupons or no coupons at all. A reply with both
      // kinds records "1" and "2", and an empty reply records only "2".
      if ((unableShown > 0) || ((unableShown == 0) && (ableShown == 0))) {
        PaymentUsageUtils.saveUsageData(activity, "couponlist_show", "2");
      }
      // The footer map holds only an empty ticketCode. getView shrinks it and hides its content,
      // and the click listener returns on it. With no isAble key, isEnabled gives it the default.
      activity.ticketMap = new HashMap();
      activity.ticketMap.put("ticketCode", "");
      list.add(activity.ticketMap);
      activity.dataSource = list;
      Log.d("TicketActivity", "dataSource ****************mDataSource=" + activity.dataSource);
      // A size of 1 means only the footer, so both arrays were empty.
      if (activity.dataSource.size() == 1) {
        Log.i("TicketActivity", "there is no data in json");
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // Runs after the catch, so a failed parse still installs an adapter over whatever dataSource
    // held.
    activity.ticketListView.setAdapter(new InfoAdapter(activity, activity, activity.dataSource));
    activity.ticketListView.setOnItemClickListener(new TicketItemClickListener(activity));
  }
  
  /**
   * Always returns null; callers ignore the value. A getter throwing, for example on a null order,
   * is logged and rethrown, and both callers catch it, so no request is sent in that case.
   */
  public JSONObject initTicketPairs(OrderInfo paramOrderInfo)
  {
    try
    {
      // Ten fixed slots in this order. The array length also bounds the debug loop below.
      NameValuePair[] nameValuePairs = new NameValuePair[10];
      nameValuePairs[0] = new BasicNameValuePair("version", "2.0.9");
      nameValuePairs[1] = new BasicNameValuePair("signMethod", "MD5");
      nameValuePairs[2] = new BasicNameValuePair("signature", paramOrderInfo.getSignature());
      nameValuePairs[3] = new BasicNameValuePair("appId", paramOrderInfo.getAppId());
      nameValuePairs[4] = new BasicNameValuePair("packageName", paramOrderInfo.getPackageN());
      nameValuePairs[5] = new BasicNameValuePair("uid", paramOrderInfo.getUserId());
      
      nameValuePairs[6] = new BasicNameValuePair("orderNumber", paramOrderInfo.getTransNo());
      // Prepending "" turns the numeric price into its decimal text; ticketAmount below is
      // converted the same way.
      nameValuePairs[7] = new BasicNameValuePair("orderAmount", "" + paramOrderInfo.getPrice());
      Log.d("TicketActivity", "price=" + paramOrderInfo.getPrice());
      nameValuePairs[8] = new BasicNameValuePair("ticketCode", paramOrderInfo.getTicketCode());
      nameValuePairs[9] = new BasicNameValuePair("ticketAmount", "" + paramOrderInfo.getTicketAmount());
      // The pairs, signature included, reach the log only when OrderInfo.logOnOff is set.
      if (OrderInfo.logOnOff) {
        for (int i = 0; i < nameValuePairs.length; i++) {
          Log.e("TicketActivity", "---------------nameValuePairs" + i + "=" + nameValuePairs[i]);
        }
      }
      // The byte argument is ignored by the constructor. Every call starts a new task, whose
      // onPreExecute shows the loading row.
      TicketInfoTask mTicketInfo = new TicketInfoTask(this, (byte) 0);
      mTicketInfo.execute(nameValuePairs);
    }
    catch (Exception e)
    {
      Log.e("TicketActivity", "send initial payment failed,error=" + e.getMessage());
      
      e.printStackTrace();
      throw e;
    }
    return null;
  }
  
  public void onClick(View v)
  {
    if (v == this.giftCertificateButton)
    {
      // Clears both coupon fields so the caller receives the order with no coupon applied.
      this.orderInfo.setTicketAmount(0L);
      this.orderInfo.setTicketCode("");
      PaymentUsageUtils.saveUsageData(this, "couponlist_nochoose", "1");
      setResultAndFinish(mBackResult, this.orderInfo);
    }
    else if (v == this.backButton)
    {
      // Finishing without setResult gives the caller the platform's default canceled result, with
      // no order attached.
      finish();
    }
    else if (v == this.retryLayout)
    {
      try
      {
        // Re-sends the query with the same orderInfo. onPreExecute hides the retry row again.
        initTicketPairs(this.orderInfo);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    VivoMakeDiffUtil.setOritation(this);
    // Layout and view ids are looked up by name at runtime through ResourceUtil rather than
    // through generated constants.
    setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_ticket"));
    
    this.context = this;
    this.resources = this.context.getResources();
    
    this.ticketListView = ((ListView)findViewById(ResourceUtil.getId(getApplication(), "ticket_list")));
    
    this.backButton = ((ImageView)findViewById(ResourceUtil.getId(getApplication(), "btn_back")));
    
    this.loadingLayout = ((LinearLayout)findViewById(ResourceUtil.getId(getApplication(), "loading_layout")));
    
    this.retryLayout = ((LinearLayout)findViewById(ResourceUtil.getId(getApplication(), "retry_layout")));
    
    this.errorText = ((TextView)findViewById(ResourceUtil.getId(getApplication(), "error_text")));
    
    this.giftCertificateButton = ((Button)findViewById(ResourceUtil.getId(getApplication(), "giftcertificate_button_id")));
    
    // Listeners are registered before the first request, so the retry row works as soon as a
    // failure shows it.
    this.giftCertificateButton.setOnClickListener(this);
    this.backButton.setOnClickListener(this);
    this.retryLayout.setOnClickListener(this);
    
    this.intent = getIntent();
    // A missing extra leaves orderInfo null. initTicketPairs then throws before any task starts,
    // and the throw is caught below.
    this.orderInfo = ((OrderInfo)this.intent.getParcelableExtra("orderInfo"));
    if (OrderInfo.logOnOff) {
      Log.d("TicketActivity", "onCreate ----------------------orderInfo=" + this.orderInfo);
    }
    try
    {
      initTicketPairs(this.orderInfo);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  protected void onPause()
  {
    super.onPause();
  }
  
  protected void onResume()
  {
    super.onResume();
  }

  /** The payment server's coupon list for an order. */
  static final String URL_TICKET_QUERY = "https://pay.payment.example/vcoin/ticket/query";

  /**
   * Asks for the order's coupons (reply {"respCode":"200","able":[..],"unable":[..]}, each coupon
   * with amount, name, ticketCode and three items of enabled and desc) and lists them; a failure
   * shows the retry row.
   */
  static final class TicketInfoTask extends AsyncTask<NameValuePair, Void, String>
  {
    /**
     * Used only on the UI thread, in onPreExecute and onPostExecute; doInBackground uses it only
     * to build the network agent.
     */
    private final TicketActivity activity;

    TicketInfoTask(TicketActivity activity, byte unused)
    {
      this.activity = activity;
    }

    /**
     * Runs on the UI thread before the request: the loading row appears and the retry row from an
     * earlier failure goes away.
     */
    protected void onPreExecute()
    {
      this.activity.loadingLayout.setVisibility(View.VISIBLE);
      this.activity.retryLayout.setVisibility(View.GONE);
    }

    /**
     * Any exception becomes null, which onPostExecute treats the same as a rejected reply.
     */
    protected String doInBackground(NameValuePair... params)
    {
      try
      {
        return new NetworkRequestAgent(this.activity).sendRequest(URL_TICKET_QUERY, params);
      }
      catch (Exception e)
      {
        Log.e("TicketActivity", "query tickets failed,error=" + e.getMessage());
        return null;
      }
    }

    /**
     * The loading row is hidden first in every case. Only respCode "200" reaches the parser. A
     * null result, a missing code (optString gives "") or {"respCode":"500"} falls through to the
     * error text and retry row, as does a reply that is not JSON.
     */
    protected void onPostExecute(String result)
    {
      this.activity.loadingLayout.setVisibility(View.GONE);
      try
      {
        if ((result != null) && "200".equals(new JSONObject(result).optString("respCode")))
        {
          TicketActivity.threadListFromJsonArray(this.activity, result);
          // Returning here skips the error display below.
          return;
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
      }
      this.activity.errorText.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_msg_server_failed"));
      this.activity.retryLayout.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A usable coupon's row puts the coupon on the order and returns it; other rows do nothing.
   */
  static final class TicketItemClickListener implements AdapterView.OnItemClickListener
  {
    private final TicketActivity activity;

    TicketItemClickListener(TicketActivity activity)
    {
      this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
      // The position indexes dataSource directly; this holds because the adapter was built from
      // that same list.
      HashMap row = (HashMap)this.activity.dataSource.get(position);
      // The footer row (empty code) and any row whose isAble is not "1" are ignored, so nothing is
      // set or returned for them.
      if ("".equals(row.get("ticketCode")) || !"1".equals(row.get("isAble"))) {
        return;
      }
      this.activity.orderInfo.setTicketCode((String)row.get("ticketCode"));
      // The amount string is stored as received; "500" becomes 500L. A non-numeric amount throws
      // NumberFormatException here.
      this.activity.orderInfo.setTicketAmount(Long.valueOf((String)row.get("ticket_amount")).longValue());
      PaymentUsageUtils.saveUsageData(this.activity, "couponlist_choose", "1");
      Intent intent = new Intent();
      intent.putExtra("orderInfo", this.activity.orderInfo);
      // Same result code and extra as setResultAndFinish, but without its cancel usage event.
      this.activity.setResult(mBackResult, intent);
      this.activity.finish();
    }
  }

    public static class InfoAdapter
      extends BaseAdapter
    {
      /**
       * Holds the list passed to the constructor, not a copy, so it is the list of the parse that
       * created this adapter.
       */
      private ArrayList dataList = new ArrayList();
      private Context context;
      private TicketActivity activity;

      public InfoAdapter(TicketActivity activity, Context context, ArrayList mlstItem)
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
       * Rows marked "0" report disabled, so the ListView does not treat them as clickable. Usable
       * rows and the footer keep BaseAdapter's default.
       */
      public boolean isEnabled(int position)
      {
        if ("0".equals(((HashMap)this.dataList.get(position)).get("isAble"))) {
          return false;
        }
        return super.isEnabled(position);
      }

      /**
       * The position doubles as the id; rows have no other stable key.
       */
      public long getItemId(int position)
      {
        return position;
      }

      /**
       * Inflates a row once and caches its child views in a TicketViewHolder set as the view's
       * tag. A recycled view keeps the heights, visibility, colours and texts of its previous row,
       * so each branch below must set again whatever it relies on.
       */
      public View getView(int position, View convertView, ViewGroup parent)
      {
        Log.d("TicketActivity", "getView[" + position + "] convertView=" + convertView);
        TicketViewHolder holder;
        if (convertView == null)
        {
          // Inflated with no parent; the item layout's height is then set through its layout
          // params below.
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
        // The footer row gets the bottom-item height and hides both content blocks; no text is set
        // on it.
        if (((HashMap)this.dataList.get(position)).get("ticketCode").equals(""))
        {
          ((RelativeLayout.LayoutParams)holder.itemLayout.getLayoutParams()).height = this.activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(this.context, "bbk_channel_bottom_item_height"));

          holder.leftLayout.setVisibility(View.GONE);
          holder.rightLayout.setVisibility(View.GONE);
        }
        else
        {
          ((RelativeLayout.LayoutParams)holder.itemLayout.getLayoutParams()).height =  this.activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(this.context, "bbk_ticket_item_height"));

          // Visibility is restored because a recycled footer view arrives with both blocks hidden.
          holder.leftLayout.setVisibility(View.VISIBLE);
          holder.rightLayout.setVisibility(View.VISIBLE);

          int dpi = this.activity.resources.getDisplayMetrics().densityDpi;
          // Only at 640 dpi are text sizes set, in pixels (unit 0); other densities keep the
          // layout's sizes.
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
          // Parsed coupon rows always carry isAble, and the footer never reaches this branch.
          if (((HashMap)this.dataList.get(position)).get("isAble").equals("1"))
          {
            // The selected flag and first status text go only to row 0, and only when the order
            // already carries a non-empty ticket code. Row 0 is a usable coupon because usable
            // rows are listed first.
            if ((position == 0) && (!this.activity.orderInfo.getTicketCode().equals("")))
            {
              holder.flagImage.setBackgroundResource(ResourceUtil.getDrawableId(this.activity.getApplication(), "giftcertificate_item_valid_flag"));

              holder.flagImage.setVisibility(View.VISIBLE);
              holder.statusText.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_status_context1"));
            }
            else
            {
              holder.flagImage.setVisibility(View.GONE);
              holder.statusText.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_status_context2"));
            }
            holder.leftLayout.setEnabled(true);
            holder.rightLayout.setEnabled(true);
            holder.unitText.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_ticket_unit_enable_textcolor")));

            holder.amountText.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_ticket_amount_enable_textcolor")));
          }
          else
          {
            if ((position != 0) || (this.activity.ableCount == 0)) {}
            // Unusable rows always show the invalid flag, the disabled colours and the third
            // status text.
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setBackgroundResource(ResourceUtil.getDrawableId(this.activity.getApplication(), "giftcertificate_item_invalid_flag"));

            holder.leftLayout.setEnabled(false);
            holder.rightLayout.setEnabled(false);
            holder.unitText.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_ticket_unit_disable_textcolor")));

            holder.amountText.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_ticket_amount_disable_textcolor")));

            holder.statusText.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_status_context3"));
          }
          // All three icons are hidden first so a recycled view does not keep icons from another
          // row; each is shown again only for its matching state.
          holder.invalidIcon0.setVisibility(View.GONE);
          holder.invalidIcon1.setVisibility(View.GONE);
          holder.invalidIcon2.setVisibility(View.GONE);
          // Rows built by threadListFromJsonArray always have these keys, so the null checks only
          // matter for maps without them.
          if (((HashMap)this.dataList.get(position)).get("ticket_title") != null) {
            holder.titleText.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_title"));
          }
          if (((HashMap)this.dataList.get(position)).get("ticket_context0") != null)
          {
            holder.contextText0.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_context0"));
            // Only state "1" shows the first two icons; any other value leaves them hidden.
            if ((((HashMap)this.dataList.get(position)).get("ticket_state0") != null) && (((HashMap)this.dataList.get(position)).get("ticket_state0").equals("1"))) {
              holder.invalidIcon0.setVisibility(View.VISIBLE);
            }
          }
          if (((HashMap)this.dataList.get(position)).get("ticket_context1") != null)
          {
            holder.contextText1.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_context1"));
            if ((((HashMap)this.dataList.get(position)).get("ticket_state1") != null) && (((HashMap)this.dataList.get(position)).get("ticket_state1").equals("1"))) {
              holder.invalidIcon1.setVisibility(View.VISIBLE);
            }
          }
          if (((HashMap)this.dataList.get(position)).get("ticket_context2") != null)
          {
            holder.contextText2.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_context2"));

            // The third item has two styles. "1" gets the limit text and style, and "3" gets the
            // will-expire text and style. Text, background, colour and size are set each time
            // because a recycled view may carry the other style. Other values leave the icon
            // hidden.
            String state2 = (String)((HashMap)this.dataList.get(position)).get("ticket_state2");
            if (state2 != null)
            {
              Log.d("TicketActivity", "state2=" + state2);
              if (state2.equals("1"))
              {
                holder.invalidIcon2.setVisibility(View.VISIBLE);
                holder.invalidIcon2.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_limit"));
                holder.invalidIcon2.setBackgroundResource(ResourceUtil.getDrawableId(this.activity.getApplication(), "bbk_giftcertificate_item_invalid"));
                holder.invalidIcon2.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_channel_activity_type_textcolor")));
                holder.invalidIcon2.setTextSize(0, this.activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(this.activity.getApplication(), "bbk_channel_activity_type_textsize")));
              }
              else if (state2.equals("3"))
              {
                holder.invalidIcon2.setVisibility(View.VISIBLE);
                holder.invalidIcon2.setText(ResourceUtil.getStringId(this.activity.getApplication(), "bbk_ticket_will_expire"));
                holder.invalidIcon2.setBackgroundResource(ResourceUtil.getDrawableId(this.activity.getApplication(), "bbk_ticket_time_will_expire"));
                holder.invalidIcon2.setTextColor(this.activity.resources.getColor(ResourceUtil.getColorId(this.activity.getApplication(), "bbk_TextColorWhite")));
                holder.invalidIcon2.setTextSize(0, this.activity.resources.getDimensionPixelSize(ResourceUtil.getDimenId(this.activity.getApplication(), "bbk_ticket_time_textsize")));
              }
            }
          }
          // threadListFromJsonArray adds no ticket_status key, so for its rows the status text
          // chosen above stays.
          if (((HashMap)this.dataList.get(position)).get("ticket_status") != null) {
            holder.statusText.setText("" + ((HashMap)this.dataList.get(position)).get("ticket_status"));
          }
          if (((HashMap)this.dataList.get(position)).get("ticket_amount") != null)
          {
            // The amount string is parsed to a long before UtilTool.isRightMoveTwoBit formats it
            // for display. A non-numeric amount throws NumberFormatException while the row is
            // drawn.
            holder.amountText.setText(UtilTool.isRightMoveTwoBit(Long.valueOf("" + ((HashMap)this.dataList.get(position)).get("ticket_amount")).longValue()));

            Log.d("TicketActivity", "getView getText().length====" + holder.amountText.getText().length() + ",ticket_amount=" + holder.amountText.getText());
          }
        }
        Log.d("TicketActivity", "getView=======" + position + ", holder=" + holder);
        // Returns the possibly recycled view with its holder still attached as the tag.
        return convertView;
      }
    }
}
