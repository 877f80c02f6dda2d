/*
 * Shows a centred popup for one incoming DidiPushBean and handles the seller's response.
 * showDidiInfo inflates show_didi_info, fills it from the bean, hands this object to the binding
 * and dims the activity window. cancel, play and grab each take the clicked View, as click
 * handlers do. play toggles audio of the bean's content through a single MediaPlayer, which
 * stopPlay releases before cancel and grab close the popup. grab either posts an error
 * MessageEvent for a late request, or starts the server calls on a worker thread and posts a
 * DidiGrabEvent. dismiss restores the window, clears the application's stored bean and broadcasts
 * a cancel intent.
 */
package com.garnevia.seller_tstc.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnevia.seller_tstc.Application.MyApplication;
import com.garnevia.seller_tstc.Push.model.DidiPushBean;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.ClickUtils;
import com.garnevia.seller_tstc.Utils.DateUtils;
import com.garnevia.seller_tstc.Utils.LogUtil;
import com.garnevia.seller_tstc.Utils.SharedPreferencesUtils;
import com.garnevia.seller_tstc.bean.Message;
import com.garnevia.seller_tstc.databinding.ShowDidiInfoBinding;
import com.garnevia.seller_tstc.main.DidiGrabEvent;
import com.garnevia.seller_tstc.main.MessageEvent;
import com.garnevia.seller_tstc.network.HttpMethods;
import com.garnevia.seller_tstc.network.HttpResult;
import com.garnevia.tryappcore.widget.GlideCircleTransform;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class ShowDialog {
	private Activity context;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private ImageView btnPopGrab;
	private ImageView btnPopPlay;
	/**
	 * Decides which icon play() shows and whether a tap starts or stops audio.
	 */
	private boolean isplaying = false;
	private MediaPlayer mediaPlayer;
	private DidiPushBean pushBean;

	public ShowDialog(Activity context, DidiPushBean didiPushBean) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		pushBean=didiPushBean;
	}

	public void showDidiInfo() {
		LogUtil.e("pushBean="+pushBean);
		// Inflated without a parent because the PopupWindow below becomes its container.
		ShowDidiInfoBinding binding = DataBindingUtil.inflate(inflater, R.layout.show_didi_info,
				null, false);
		btnPopGrab = binding.btnPopGrab;
		btnPopPlay = binding.btnPopPlay;
		// The content is filled in before the popup is shown, so it first appears complete.
		setContent(binding, pushBean);
		binding.setDidiinfo(this);
		View root = binding.getRoot();
		popupWindow = new PopupWindow(root,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		// Dims the activity window to half opacity. dismiss restores it to 1.
		backgroundAlpha(context, 0.5f);
		popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
	}
	private void setContent(ShowDidiInfoBinding binding, DidiPushBean pushBean) {
		// With a null bean, the layout keeps its own defaults.
		if(pushBean!=null) {
			RelativeLayout rlPopContentAudio = binding.rlPopContentAudio;
			RelativeLayout rlPopContentText = binding.rlPopContentText;
			TextView tvPopContent = binding.tvPopContent;
			TextView tvPopTime = binding.tvPopTime;
			ImageView ivPopHeader = binding.ivPopHeader;
			TextView tv_pop_nickname = binding.tvPopNickname;

			tv_pop_nickname.setText(pushBean.nickname);
			// A null image path falls back to the default header. Both paths apply the same
			// GlideCircleTransform.
			if(pushBean.imgpath!=null) {
				Glide.with(context).load(pushBean.imgpath).
						placeholder(R.drawable.default_header).transform(new GlideCircleTransform(context, 10)).into(ivPopHeader);
			}else{
				Glide.with(context).load(R.drawable.default_header).
						transform(new GlideCircleTransform(context, 10)).into(ivPopHeader);
			}
			// Only "text" and "voice" are handled. Any other type leaves both content areas as the
			// layout defines them.
			if(pushBean.type.equals("text")){
				rlPopContentAudio.setVisibility(View.GONE);
				rlPopContentText.setVisibility(View.VISIBLE);
				tvPopContent.setText(pushBean.content);
			}else if(pushBean.type.equals("voice")){
				rlPopContentAudio.setVisibility(View.VISIBLE);
				rlPopContentText.setVisibility(View.GONE);
				// The duration is followed by a double-prime mark; for example, 12 shows as "12″".
				tvPopTime.setText(pushBean.voiceTime + "″");
			}
		}
	}

	/**
	 * Stops audio first so playback does not go on after the popup is gone.
	 */
	public void cancel(View view) {
		stopPlay();
		dismiss();
	}

	public void play(View view) {
		// The icon and the flag flip before the player call, so a second tap stops a player that
		// is still preparing.
		if (isplaying) {
			btnPopPlay.setImageResource(R.drawable.btn_play);
			isplaying = false;
			stopPlay();
		} else {
			btnPopPlay.setImageResource(R.drawable.btn_stop);
			isplaying = true;
			startPlay();
		}
	}

	private void startPlay() {
		if(pushBean==null) return;
		if(pushBean.content==null) return;
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}
		// A playing player is released and replaced because setDataSource only works on a fresh,
		// idle MediaPlayer.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
		}
		try {
			mediaPlayer.setDataSource(pushBean.content);
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					mediaPlayer.start();
				}
			});
			// prepareAsync returns at once and onPrepared starts playback later, so loading the
			// source does not block the UI thread.
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// When the audio ends, the player is released and the icon and flag are reset, so the next
		// tap builds a new player.
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mediaPlayer.release();
				mediaPlayer = null;
				btnPopPlay.setImageResource(R.drawable.btn_play);
				isplaying = false;
			}
		});

	}

	// Releases the player in any state, so one that is still being prepared never starts.
	private void stopPlay() {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void grab(View view) {
		ClickUtils.disabledView(view);
		stopPlay();
		//判断滴滴是否超时
		long requestDate=pushBean.requestDate;
		String time= DateUtils.getDate(requestDate);
		long timeNow=System.currentTimeMillis();
		String date=DateUtils.getDate(timeNow);
		LogUtil.e("服务器的请求时间="+time+",手机本地时间是="+date);
		// Example: requestDate 1,000,000 and now 1,058,000 give 58,000 ms, which is more than
		// 57,000, so the error message is posted. At 1,057,000 the difference equals the limit and
		// the grab goes ahead.
		if(timeNow-requestDate>57*1000){
            Message message=new Message();
            message.setType("error");
            message.setContent(context.getString(R.string.didi_error));
            MessageEvent event=new MessageEvent();
            event.setMessage(message);
            EventBus.getDefault().post(event);
        }else {
            if (pushBean != null) {
				// The server calls run on a separate thread, and the DidiGrabEvent is posted at
				// once without waiting for their results.
				getDataFromService(pushBean.channelId, pushBean.username, pushBean.requestDate);
                DidiGrabEvent event=new DidiGrabEvent();
                EventBus.getDefault().post(event);
            }
        }
		// The popup closes in both branches.
		dismiss();
	}

	public void dismiss() {
		if (popupWindow != null) {
			// Acts only while the popup is showing. popupWindow is then set to null, so a later
			// dismiss, such as the one in getData's onCompleted, does nothing.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
				backgroundAlpha(context, 1f);
                MyApplication.setDidiPushBean(null);
				Intent go2AddWindos = new Intent();
				// The intent carries type "cancel" to any receiver registered for this action.
				go2AddWindos.setAction("com.sslSeller.addWindos.www");
				go2AddWindos.putExtra("type", "cancel");
				context.sendBroadcast(go2AddWindos);
			}
		}
	}

	/**
	 * Changes the alpha of the whole activity window. FLAG_DIM_BEHIND is added on every call,
	 * including the restore to 1.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	private void getDataFromService(final String channelId, final String username, final long systime) {
		// Read on the calling thread before the worker starts, with 0 when no id is stored. The
		// cast requires the stored value to be a Long.
		final long sellerId = (long) SharedPreferencesUtils.getParam(context, "storeInfoId", 0L);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Both requests are started one after the other on the worker thread. Each result
				// is handled only by its subscriber.
				getData(sellerId);
				sendResult(context, channelId, username, systime);
			}
		}).start();

	}

	private void getData(long sellerId){
		Subscriber<HttpResult> subscriber = new Subscriber<HttpResult>() {
			@Override
			public void onCompleted() {
				// Closes the popup if it is still showing. After grab has already dismissed it,
				// this has no effect.
				dismiss();
			}

			@Override
			public void onError(Throwable e) {
				LogUtil.e("Throwable = " + e.getMessage());
			}

			@Override
			public void onNext(HttpResult result) {
				LogUtil.e("result = " + result.getMessage());
			}
		};
		LogUtil.e("pushBean="+pushBean.shopInfoId);
		// Sends the bean's fields together with the stored seller id. The reply is only logged.
		HttpMethods.getInstance().getDidi(subscriber,pushBean.username,sellerId,pushBean.uniqueTag,pushBean.positionRecordId,pushBean.requestDate,pushBean.longitude,pushBean.latitude,pushBean.shopInfoId,pushBean.appUniqueTag);
	}

	private void sendResult(final Context context, final String channelId, final String username, final long systime) {
		Subscriber<String> subscriber = new Subscriber<String>() {
			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				LogUtil.e("Throwable = " + e.getMessage());
			}

			@Override
			public void onNext(String result) {
				LogUtil.e("result = " + result.toString());
			}
		};
		// Reports the grab with the "grab_notify" type, passing the bean's requestDate as systime.
		HttpMethods.getInstance().didiNotify(subscriber, username, channelId, systime, "grab_notify");
	}
}
