/*
 * Binds MessageData records to message cards in a RecyclerView list through the multitype
 * ItemViewBinder. onCreateViewHolder inflates the card layout and wraps it in the inner
 * ViewHolder, which looks up its child views once in init, and onBindViewHolder hands each item to
 * render. render chooses the title, body text and image visibility by message type, turning the
 * loosely typed msg payload back into JSON and parsing it into a bean for that type through
 * GsonHelper. A tap on the card or on its detail view opens the detail activity and then tells the
 * optional ItemClickListener the adapter position.
 */
package com.obtafen.actioncamera.ui.message

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obtafen.actioncamera.R
import com.obtafen.coreManager.ThemeBuilder
import com.obtafen.coreManager.helper.LanguageHelper
import com.obtafen.serviceApi.FeedbackMsgJson
import com.obtafen.serviceApi.FreeTrialApplyMsjJson
import com.obtafen.serviceApi.MessageData
import com.obtafen.serviceApi.SystemActivityMsgJson
import com.obtafen.serviceApi.SystemNotificationMsgJson
import com.obtafen.serviceApi.WarrantyApplyMsgJson
import com.talbelia.fastdev.helper.GsonHelper

import java.util.TreeSet

import me.drakeet.multitype.ItemViewBinder

/**
 * ViewHolder is an inner class, so every holder this binder creates reads the single
 * itemClickListener field below instead of keeping its own copy.
 */
class MessageViewBinder (val selectedSet: TreeSet<MessageData>) :
   ItemViewBinder<MessageData, MessageViewBinder.ViewHolder>() {
  var TAG = MessageViewBinder::class.java.simpleName
  /**
   * attachToRoot is false because RecyclerView adds the returned view to the parent itself; a view
   * that already has a parent would make that add throw IllegalStateException.
   */
  protected override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
    val view: View = inflater.inflate(R.layout.layout_message_card, parent, false)
    return ViewHolder(view)
  }

  fun getItemClickListener(): ItemClickListener? {
    return itemClickListener
  }

  /**
   * Holders read the field only when a click happens, so a listener set or cleared after rows are
   * bound still takes effect on later taps.
   */
  fun setItemClickListener(itemClickListener: ItemClickListener?) {
    this.itemClickListener = itemClickListener
  }

  /**
   * Runs on every bind, including holders recycled from other rows, so render rewrites the texts
   * and click listeners for the current item each time.
   */
  protected override fun onBindViewHolder(holder: ViewHolder, item: MessageData) {
    holder.render(item)
  }

  inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rootView: LinearLayout
    val tv_title: TextView
    val iv_img: ImageView
    val tv_content: TextView
    val view_detail: TextView
    fun render(messageData: MessageData) {
      val type = messageData.type
      val msg = messageData.msg
      val status = messageData.status
      val redDot: Drawable = ContextCompat.getDrawable(itemView.context, R.drawable.default_red_dot)!!
      // setCompoundDrawables draws the drawable at its own bounds, unlike the WithIntrinsicBounds
      // variant, so without these setBounds calls the dot would have zero size and not appear.
      redDot.setBounds(0, 0, redDot.intrinsicWidth, redDot.intrinsicHeight)
      val readDot: Drawable = ContextCompat.getDrawable(itemView.context, R.drawable.default_grey_dot)!!
      readDot.setBounds(0, 0, readDot.intrinsicWidth, readDot.intrinsicHeight)
      // status 0: unread, 1: read
      if (status == 0) {
        tv_title.setCompoundDrawables(null, null, redDot, null)
      } else if (status == 1) {
        tv_title.setCompoundDrawables(null, null, readDot, null)
      }
      // type 1: system notification, 7: user feedback, 14: activity, 15: warranty, 16: free trial
      if (type == 1) {
        tv_title.setText(itemView.context.getString(R.string.msg_title_system_notification))
        // msg is serialized to a JSON string and parsed again, which turns whatever object shape
        // the payload arrived in into the typed bean for this message type.
        val messageSysteNotificationInfo = GsonHelper.jsonToBean(
          GsonHelper.toJsonString(msg),
          SystemNotificationMsgJson::class.java
        )
        tv_content.setText(messageSysteNotificationInfo.content)
        iv_img.setVisibility(View.GONE)
      } else if (type == 7) {
        val messageFeedbackInfo =
          GsonHelper.jsonToBean(GsonHelper.toJsonString(msg), FeedbackMsgJson::class.java)
        val feed_type_id: String? = messageFeedbackInfo.feed_type_name
        val content: String? = messageFeedbackInfo.content
        val feedback_status: Int? = messageFeedbackInfo.feedback_status
        val pro_model: String? = messageFeedbackInfo.pro_model
        val reply: String? = messageFeedbackInfo.msg
        // Kotlin string concatenation prints a null pro_model as the text "null", so the title
        // reads "<feedback> null <reply>" when the model is missing.
        val title: String = LanguageHelper.getString(R.string.msg_text_feedback) + " " + pro_model + " " + LanguageHelper.getString(
          R.string.msg_text_reply
        )
        val desc: String
        // Status 1 shows the question and a received/handling notice in place of any reply, status
        // 2 shows the reply under the reply label, and any other value, null included, shows the
        // reply under the feedback label.
        when (feedback_status) {
          1 -> desc =
            LanguageHelper.getString(R.string.msg_text_question) + ":" + content + "\n" + LanguageHelper.getString(
              R.string.msg_text_reply
            ) + ":" + LanguageHelper.getString(R.string.msg_text_received_handleing)
          2 -> desc =
            LanguageHelper.getString(R.string.msg_text_question) + ":" + content + "\n" + LanguageHelper.getString(
              R.string.msg_text_reply
            ) + ":" + reply
          else -> desc =
            LanguageHelper.getString(R.string.msg_text_question) + ":" + content + "\n" + LanguageHelper.getString(
              R.string.msg_text_feedback
            ) + ":" + reply
        }
        iv_img.setVisibility(View.GONE)
        tv_title.setText(title)
        tv_content.setText(desc)
      } else if (type == 14) {
        tv_title.setText(LanguageHelper.getString(R.string.activity_message))
        val messageSystemActivityInfo =
          GsonHelper.jsonToBean(GsonHelper.toJsonString(msg), SystemActivityMsgJson::class.java)
        val contentDesc = messageSystemActivityInfo.msg
        val activityUrl = messageSystemActivityInfo.url
        iv_img.setVisibility(View.GONE)
        tv_content.setText(contentDesc)
      } else if (type == 15) {
        tv_title.setText(LanguageHelper.getString(R.string.extended_warranty_review))
        val warrantyApply =
          GsonHelper.jsonToBean(GsonHelper.toJsonString(msg), WarrantyApplyMsgJson::class.java)
        val proModel: String? = warrantyApply.product_name
        val status1 = warrantyApply.status
        val titleWaranty = LanguageHelper.getString(R.string.you_applied)
        val succDesc = LanguageHelper.getString(R.string.approved_click_view)
        val failDesc = LanguageHelper.getString(R.string.un_pass_review)
        var reviewDesc = ""
        // status is compared as the strings "1" and "2". For example, status "1" with product
        // "A100" gives "<you_applied> A100 <approved_click_view>". Any other status leaves the
        // content empty.
        if (status1 == "1") {
          reviewDesc = "$titleWaranty $proModel $succDesc"
        } else if (status1 == "2") {
          reviewDesc = "$titleWaranty $proModel $failDesc"
        }
        tv_content.setText(reviewDesc)
        if (proModel == "A100") {
          iv_img.setImageResource(ThemeBuilder.getInstance().getObtafenA100ResId())
        } else {
          iv_img.setImageResource(ThemeBuilder.getInstance().getObtafenA100ResId())
        }
        // Only the warranty and trial branches make the image visible and every other branch hides
        // it, so a recycled holder never keeps an image from a row of another type.
        iv_img.setVisibility(View.VISIBLE)
      } else if (type == 16) {
        tv_title.setText(itemView.context.getString(R.string.trial_application))
        val freeTrialApply =
          GsonHelper.jsonToBean(GsonHelper.toJsonString(msg), FreeTrialApplyMsjJson::class.java)
        val proModel = freeTrialApply.product_name
        val status1 = freeTrialApply.status
        val titleApply = LanguageHelper.getString(R.string.you_applied)
        val succDesc = LanguageHelper.getString(R.string.free_membership_product_suc)
        val failDesc = LanguageHelper.getString(R.string.free_membership_product_unsuc)
        var reviewDesc = ""
        if (status1 == "1") {
          reviewDesc = "$titleApply $proModel $succDesc"
        } else if (status1 == "2") {
          reviewDesc = "$titleApply $proModel $failDesc"
        }
        // Only status1 "1" or "2" assigns reviewDesc; any other status keeps it empty and binds a
        // blank content line.
        tv_content.setText(reviewDesc)
        if (proModel == "A100") {
          iv_img.setImageResource(ThemeBuilder.getInstance().getObtafenA100ResId())
          iv_img.setImageResource(ThemeBuilder.getInstance().getObtafenA100ResId())
        }else{
          iv_img.setImageResource(ThemeBuilder.getInstance().getObtafenA100ResId())
        }
        iv_img.setVisibility(View.VISIBLE)
      } else {
        // Unknown types fall back to the system notification title and show the raw msg through
        // its toString, without any parsing.
        tv_title.setText(LanguageHelper.getString(R.string.msg_title_system_notification))
        tv_content.setText(msg.toString())
        iv_img.setVisibility(View.GONE)
      }
      // Both listeners capture the messageData of this bind. Because each bind replaces them, a
      // recycled card always opens the item it currently shows.
      itemView.setOnClickListener(View.OnClickListener { v: View? ->
        viewMessageDetail(
          itemView.context,
          messageData
        )
      })
      view_detail.setOnClickListener(View.OnClickListener { v: View? ->
        viewMessageDetail(
          itemView.context,
          messageData
        )
      })
    }

    /**
     * Runs once per holder. The casts throw ClassCastException if layout_message_card declares a
     * different view type for any of these ids.
     */
    init {
      rootView = itemView.findViewById<View>(R.id.rootView) as LinearLayout
      tv_title = itemView.findViewById(R.id.tv_title) as TextView
      iv_img = itemView.findViewById(R.id.iv_img) as ImageView
      tv_content = itemView.findViewById(R.id.tv_content) as TextView
      view_detail = itemView.findViewById(R.id.view_detail) as TextView
    }

    /**
     * The detail activity is started before the listener is told. getAdapterPosition can return
     * RecyclerView.NO_POSITION (-1) if the holder has been detached from its adapter position by
     * the time of the click.
     */
    private fun viewMessageDetail(context: Context, messageData: MessageData) {
      MessageDetailActivity.startMessageDetailActivity(context, messageData)
      itemClickListener?.onItemView(getAdapterPosition(), messageData)
    }
  }

  private var itemClickListener: ItemClickListener? = null

  /**
   * The position passed to onItemView comes from getAdapterPosition at the moment of the click,
   * not from the position the row had when it was bound.
   */
  interface ItemClickListener {
    fun onItemView(position: Int, messageData: MessageData?)
  }
}
