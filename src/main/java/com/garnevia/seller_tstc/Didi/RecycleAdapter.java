/*
 * Shows a list of grab entries, each with avatar, nickname, date and status plus either text or a
 * voice clip, and plays one clip at a time through a single shared MediaPlayer. setList stores the
 * items and reports them to the OnRecyclerViewList callback before refreshing, so that callback
 * must be set first. onBindViewHolder fills a row and attaches a MyListenser to its action text
 * and play control. Taps on those either open a call or order screen or toggle playback through
 * startPlay and stopPlay. The fields isplaying, mViewHolder and playingGrab hold the playback
 * state, which binding and the listeners read and update together.
 */
package com.garnevia.seller_tstc.Didi;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Utils.DateUtils;
import com.garnevia.seller_tstc.bean.DidiList;
import com.garnevia.tryappcore.widget.GlideCircleTransform;

import java.io.IOException;
import java.util.List;

/**
 * Row controls get their own MyListenser objects in onBindViewHolder, while the adapter holds the
 * single MediaPlayer and the state saying which row owns it.
 */
public class RecycleAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private List<DidiList.DidiGrab>  list;
    /**
     * True from the tap that starts a clip, through asynchronous preparation, until a stop tap, a
     * tap on another row, a call or order action, a rebind of the owning row to another item, or
     * playback completion.
     */
    private boolean                  isplaying =false;
    private OnRecyclerViewList       onRecyclerViewList=null;
    private OnRecyclerViewItemClickListener mOnItemClickListener=null;
    /**
     * Holder whose play control was tapped last; only this row may show the pause state, and a tap
     * on another row resets this holder's control if a clip is playing.
     */
    private ViewHodler mViewHolder=null;
    private Context                  context;
    /**
     * Created lazily in startPlay and set to null whenever released, so null means no clip is
     * loaded.
     */
    private MediaPlayer              mediaPlayer;
    /**
     * Item whose clip was started last, compared by id in onBindViewHolder to tell whether the
     * owning holder now shows a different item.
     */
    private DidiList.DidiGrab        playingGrab;
    public RecycleAdapter(Context context){
        this.context = context;
    }

    public void setList(List<DidiList.DidiGrab> list){
        this.list=list;
        // Called without a null check, so setOnRecyclerViewList must run before the first setList;
        // the callback receives the same list object the adapter keeps.
        onRecyclerViewList.sendList(list);
        notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        DidiList.DidiGrab didiGrab = (DidiList.DidiGrab) v.getTag();

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    public void setOnRecyclerViewList(OnRecyclerViewList onRecyclerViewList){
        this.onRecyclerViewList=onRecyclerViewList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_mine, parent, false);
        ViewHodler vh = new ViewHodler(view);

        // Replaces the params from inflation so each row fills the width and takes the height of
        // its content.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHodler mHodler=(ViewHodler)holder;
        mHodler.tv_didi_list_time.setText(DateUtils.getDate(list.get(position).getDate()));
        mHodler.tv_didi_list_nickname.setText(list.get(position).getNickname());
        // Each known status sets the label text, its colour and the action: canceled (已取消) hides
        // the action, pendingPayment (已预订) offers to call the customer, and completed (已完成) offers
        // to view the order. The click handler branches on the same status strings.
        String status = list.get(position).getStatus();
        if(TextUtils.equals(status,"canceled")){
            mHodler.tv_didi_list_action.setVisibility(View.INVISIBLE);
            mHodler.tv_didi_list_status.setText("已取消");
            mHodler.tv_didi_list_status.setTextColor(context.getResources().getColor(R.color.grey_333333));
        }else if(TextUtils.equals(status,"pendingPayment")){
            mHodler.tv_didi_list_status.setText("已预订");
            mHodler.tv_didi_list_status.setTextColor(context.getResources().getColor(R.color.green));
            mHodler.tv_didi_list_action.setVisibility(View.VISIBLE);
            mHodler.tv_didi_list_action.setText("电话联系顾客");
        }else if(TextUtils.equals(status,"completed")){
            mHodler.tv_didi_list_status.setText("已完成");
            mHodler.tv_didi_list_status.setTextColor(context.getResources().getColor(R.color.grey_333333));
            mHodler.tv_didi_list_action.setVisibility(View.VISIBLE);
            mHodler.tv_didi_list_action.setText("查看订单");
        }
        // Voice entries show the audio block with the duration followed by a seconds mark, so a
        // voice time of 12 shows 12″; other types show the text content instead.
        if(TextUtils.equals(list.get(position).getRecordType(),"voice")){
            mHodler.tv_didi_list_content.setVisibility(View.GONE);
            mHodler.rl_pop_content_audio.setVisibility(View.VISIBLE);
            mHodler.tv_didi_list_playTime.setText(list.get(position).getVoiceTime()+"″");
        }else{
            mHodler.tv_didi_list_content.setVisibility(View.VISIBLE);
            mHodler.rl_pop_content_audio.setVisibility(View.GONE);
            mHodler.tv_didi_list_content.setText(list.get(position).getContent());
        }

        // The avatar shows default_header while loading, on error and when the image is null, and
        // is passed through GlideCircleTransform before display.
        Glide.with(context)
             .load(list.get(position).getImage())
             .centerCrop()
             .placeholder(R.drawable.default_header)
             .error(R.drawable.default_header)
             .fallback(R.drawable.default_header)
             .crossFade()
             .transform(new GlideCircleTransform(context,10))
             .into(mHodler.iv_didi_list_head);
        // New listeners on every bind capture this holder and the item now at this position, so a
        // recycled row acts on its current item.
        mHodler.tv_didi_list_action.setOnClickListener(new MyListenser(mHodler,list.get(position)));
         mHodler.ll_didi_list_play.setOnClickListener(new MyListenser(mHodler,list.get(position)));
        // A row recycled for another item stops the clip it was playing; a row shows the pause
        // control only while it plays.
        if (mHodler == mViewHolder && playingGrab != null && list.get(position).getId() != playingGrab.getId()) {
            stopPlay();
            isplaying = false;
        }
        boolean playingHere = isplaying && mHodler == mViewHolder;
        ((ImageView) mHodler.ll_didi_list_play.getChildAt(0)).setImageResource(playingHere ? R.drawable.btn_stop : R.drawable.btn_play);
        ((TextView) mHodler.ll_didi_list_play.getChildAt(1)).setText(playingHere ? "暂停" : "播放");

      }

    /**
     * Click handler for one bound row, holding that row's holder and item; one instance type
     * serves both the action text and the play control, told apart by view id.
     */
    public class MyListenser implements View.OnClickListener{
        private ViewHodler mHolder;
         private DidiList.DidiGrab didiGrab;

         public  MyListenser(ViewHodler mHolder,DidiList.DidiGrab didiGrab){
             this.mHolder=mHolder;
             this.didiGrab=didiGrab;
         }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_didi_list_action:
                    if(didiGrab!=null){
                      String  status=didiGrab.getStatus();
                        if(TextUtils.equals(status,"pendingPayment")){
                            String phone = didiGrab.getPhone();
                            // A blank phone number leaves the tap without effect; otherwise
                            // playback stops and this row's control is reset before the dialer
                            // intent, which places the call directly and needs the CALL_PHONE
                            // permission.
                            if(!TextUtils.isEmpty(phone)){
                                stopPlay();
                                isplaying=false;
                                ImageView  iv= (ImageView) mHolder.ll_didi_list_play.getChildAt(0);
                                iv.setImageResource(R.drawable.btn_play);
                                TextView textView= (TextView) mHolder.ll_didi_list_play.getChildAt(1);
                                textView.setText("播放");
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                                context.startActivity(intent);
                            }
                        }else  if(TextUtils.equals(status,"completed")){
                            stopPlay();
                            isplaying=false;
                            ImageView  iv= (ImageView) mHolder.ll_didi_list_play.getChildAt(0);
                            iv.setImageResource(R.drawable.btn_play);
                            TextView textView= (TextView) mHolder.ll_didi_list_play.getChildAt(1);
                            textView.setText("播放");
                            // Opens DidiActivity with the item id as the orderId extra.
                            Intent  intent=new  Intent(context,DidiActivity.class);
                            intent.putExtra("orderId",didiGrab.getId());
                            context. startActivity(intent);
                        }
                    }
                    break;
                case R.id.ll_didi_list_play:

                    // stop playback started from another item before switching, also while that
                    // item's clip is still being prepared
                    if(mViewHolder!=null&&!mViewHolder.equals(mHolder)){
                        if(isplaying){
                            stopPlay();
                            isplaying=false;
                             ImageView    iv= (ImageView) mViewHolder.ll_didi_list_play.getChildAt(0);
                             iv.setImageResource(R.drawable.btn_play);
                             TextView   textView= (TextView) mViewHolder.ll_didi_list_play.getChildAt(1);
                            textView.setText("播放");
                        }
                    }
                    // Recorded before the type and content checks, so even a tap on a row with no
                    // playable clip makes it the owner.
                    mViewHolder=mHolder;
                    if(TextUtils.equals(didiGrab.getRecordType(),"voice")){
                    String content = didiGrab.getContent();
                        if(!TextUtils.isEmpty(content)){
                            // isplaying can only be true here for this same holder, because the
                            // block above cleared it for any other owner, so this branch is a
                            // pause tap on the playing row.
                            if(isplaying){
                                ImageView    iv= (ImageView) ((LinearLayout)v).getChildAt(0);
                                iv.setImageResource(R.drawable.btn_play);
                                TextView   textView= (TextView) ((LinearLayout)v).getChildAt(1);
                                textView.setText("播放");
                                isplaying=false;
                                stopPlay();

                            }else{
                                // The control switches to pause (暂停) at once, before the clip has
                                // prepared, and the content string becomes the player's data
                                // source.
                                ImageView    iv= (ImageView) ((LinearLayout)v).getChildAt(0);
                                iv.setImageResource(R.drawable.btn_stop);
                                TextView   textView= (TextView) ((LinearLayout)v).getChildAt(1);
                                textView.setText("暂停");
                                isplaying=true;
                                playingGrab=didiGrab;
                                startPlay(content,v);
                            }

                        }
                    }

                    break;
            }

        }
    }

    @Override
    public int getItemCount() {
        // Zero when no list has been set yet.
        return list!=null?list.size():0;
    }

    /**
     * Caches the row views, looked up once per inflated row.
     */
    class ViewHodler extends RecyclerView.ViewHolder{
        private TextView tv_didi_list_time;
        private TextView tv_didi_list_status;
        private TextView tv_didi_list_content;
        private TextView tv_didi_list_nickname;
        private TextView  tv_didi_list_action;
        private TextView  tv_didi_list_playTime;
        private ImageView iv_didi_list_head;
        private ImageView btn_didi_list_play;
        private RelativeLayout rl_pop_content_audio;
        /**
         * The play control's child 0 is cast to ImageView and child 1 to TextView throughout the
         * adapter, so the layout must keep that order.
         */
        private LinearLayout   ll_didi_list_play;
        public ViewHodler(View   itemView ){
            super(itemView);
            tv_didi_list_time= (TextView) itemView.findViewById(R.id.tv_didi_list_time);
            tv_didi_list_status= (TextView) itemView.findViewById(R.id.tv_didi_list_status);
            tv_didi_list_content= (TextView) itemView.findViewById(R.id.tv_didi_list_content);
            tv_didi_list_nickname= (TextView) itemView.findViewById(R.id.tv_didi_list_nickname);
            tv_didi_list_action= (TextView) itemView.findViewById(R.id.tv_didi_list_action);
            tv_didi_list_playTime= (TextView) itemView.findViewById(R.id.tv_didi_list_playTime);
            iv_didi_list_head= (ImageView) itemView.findViewById(R.id.iv_didi_list_head);
            btn_didi_list_play= (ImageView) itemView.findViewById(R.id.btn_didi_list_play);
            rl_pop_content_audio= (RelativeLayout) itemView.findViewById(R.id.rl_pop_content_audio);
            ll_didi_list_play= (LinearLayout) itemView.findViewById(R.id.ll_didi_list_play);
        }
    }
    /**
     * Loads content as a path or URI into the shared player and starts it once asynchronous
     * preparation ends. A player that is still playing is stopped, released and replaced, because
     * setDataSource is only accepted by a fresh or reset player.
     */
    private void startPlay(String content  ,final View  v) {
        if(!TextUtils.isEmpty(content)){
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayer = new MediaPlayer();
            }
            try {
                mediaPlayer.setDataSource(content);
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                    }
                });
                // Preparation runs in the background, so start() happens later in onPrepared. A
                // tap that stops playback before then releases the player, so it never starts.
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
            // On completion the player is released and dropped, the control passed as v goes back
            // to play (播放) and isplaying is cleared, so the next tap starts afresh.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    ImageView    iv= (ImageView) ((LinearLayout)v).getChildAt(0);
                    iv.setImageResource(R.drawable.btn_play);
                    TextView  textView= (TextView) ((LinearLayout)v).getChildAt(1);
                    textView.setText("播放");
                    isplaying=false;
                }
            });

        }
    }

    /**
     * Stops audio that is playing and releases the player in any state, so one that is still
     * preparing never starts.
     */
    private void  stopPlay(){
        if (mediaPlayer != null) {
            // stop() is called only while audio is playing; release() alone ends a player in any
            // other state.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Receives each list passed to setList, before the rows are redrawn.
     */
    public interface OnRecyclerViewList{
        public void  sendList(List<DidiList.DidiGrab> list);
    }
    public interface  OnRecyclerViewItemClickListener{
        void onItemClick(View v,DidiList.DidiGrab didiGrab);
    }


}
