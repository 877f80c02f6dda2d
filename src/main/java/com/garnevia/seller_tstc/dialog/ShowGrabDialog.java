/*
 * Shows a full-screen countdown popup whose image changes once per second through a Handler and
 * which closes after the last step. showDidiResult inflates the layout, starts the countdown in
 * setContent and dims the window behind. Both cancel and the end of the countdown go through
 * dismiss, which restores full opacity.
 */
package com.garnevia.seller_tstc.dialog;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.databinding.ShowDidiGrabBinding;

public class ShowGrabDialog {
	private Activity context;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;
	private ImageView ivCountdown;
	private int count=0;
	private Handler handler=new Handler();
	private int[] images;
	/**
	 * Each tick raises count. Ticks 1 to 4 show images[1] to images[4] and schedule the next tick.
	 * The fifth tick, with count 5, dismisses the popup about five seconds after setContent.
	 */
	Runnable runnable=new Runnable() {
		@Override
		public void run() {
			count++;
			if(count>4){
				dismiss();
			}else {
				ivCountdown.setImageResource(images[count]);
				handler.postDelayed(runnable, 1000);
			}
		}
	};
	public ShowGrabDialog(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Five frames in countdown order. The runnable only ever sets indices 1 to 4.
		images=new int[]{R.drawable.time5,R.drawable.time4,R.drawable.time3,R.drawable.time2,R.drawable.time1};
	}

	public void showDidiResult() {
		ShowDidiGrabBinding binding = DataBindingUtil.inflate(inflater, R.layout.show_didi_grab,
				null, false);
		setContent(binding);
		binding.setDidigrab(this);
		View root = binding.getRoot();
		popupWindow = new PopupWindow(root,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		backgroundAlpha(context, 0.5f);
		popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
	}
	private void setContent(ShowDidiGrabBinding binding) {
		ivCountdown = binding.ivCountdown;
		// The first tick comes one second after this call, which runs before the popup is shown.
		handler.postDelayed(runnable,1000);
	}

	public void cancel(View view) {
		// A countdown tick that reaches dismiss after this finds popupWindow null and does
		// nothing.
		dismiss();
	}
	public void dismiss(){
		if (popupWindow!=null){
			if (popupWindow.isShowing()){
				popupWindow.dismiss();
				popupWindow=null;
				backgroundAlpha(context,1f);
			}
		}
	}
	public void backgroundAlpha(Activity context,float bgAlpha)
	{
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}
}
