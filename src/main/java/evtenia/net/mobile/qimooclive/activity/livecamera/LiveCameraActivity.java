/*
 * Runs the lecturer's live broadcast screen. It starts pushing camera video to a push URL supplied
 * by the server, then follows a chain of HTTP requests to put the lecturer into the course chat
 * group. Every reply comes back through the one handler, which branches on msg.what and sends the
 * next request. The order is: path and user lookups in parallel, then the app key, then the
 * user-exists check, then an add-user request if needed, then the join, then the member list. The
 * fields tribeId, liveUser, appKey and mTribeChannel carry state between these steps.
 */
package evtenia.net.mobile.qimooclive.activity.livecamera;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CompoundButton;

import com.alivc.im.TribeChannel;
import com.alivc.live.LivePusher;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.R;
import evtenia.net.mobile.qimooclive.activity.livecamera.adapter.ImListAdapter;
import evtenia.net.mobile.qimooclive.activity.livecamera.adapter.RightViewListAdapter;
import evtenia.net.mobile.qimooclive.activity.livecamera.dialog.LiveBottomDialog;
import evtenia.net.mobile.qimooclive.base.activity.BaseActivity;
import evtenia.net.mobile.qimooclive.httpserver.HttpTools;
import evtenia.net.mobile.qimooclive.model.AliExistBean;
import evtenia.net.mobile.qimooclive.model.AlilivePathBean;
import evtenia.net.mobile.qimooclive.model.AliliveUserBean;
import evtenia.net.mobile.qimooclive.model.AppKeyBean;
import evtenia.net.mobile.qimooclive.model.LiveImBean;
import evtenia.net.mobile.qimooclive.model.ResultBean;
import evtenia.net.mobile.qimooclive.model.TribeMembersBean;
import evtenia.net.mobile.qimooclive.utils.StorageUtil;
import evtenia.net.mobile.qimooclive.utils.StringUtils;
import evtenia.net.mobile.qimooclive.utils.ToastUtil;

/**
 * 直播推流：推流地址和讲师身份取自服务器，加入课程聊天室，显示成员和聊天消息
 */
public class LiveCameraActivity extends BaseActivity {
    private SurfaceView cameraPreview;
    private RecyclerView imList;
    private ImListAdapter mImListAdapter;
    private RightViewListAdapter mRightViewListAdapter;
    private LiveBottomDialog mLiveBottomDialog;
    /**
     * Created with the activity and never reassigned, so finish() can call stop() even when no
     * push URL ever arrived.
     */
    LivePusher mLivePusher = new LivePusher();
    /**
     * Null until a join reply succeeds, and set back to null in finish(). A non-null value
     * therefore also means a quit request is still owed.
     */
    TribeChannel mTribeChannel;

    private int contentId;
    private String domainName;
    /**
     * Set from the path reply. Together with liveUser it gates enterChatRoom, so chat setup waits
     * for both replies.
     */
    private String tribeId;
    /**
     * Set by the app-key reply and reused by the join, member-list and quit requests.
     */
    private String appKey;
    private AliliveUserBean.DataBean liveUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_camera;
    }

    @Override
    public void initView() {
        // 个人中心保存的横竖屏设置
        if (StorageUtil.getScreenPreferences(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Defaults to 0 when the extra is missing, and that 0 is still sent with every request
        // below.
        contentId = getIntent().getIntExtra("content_id", 0);
        domainName = StringUtils.isStrEmpty(application.getCurrentUser().getSite_domain_name());
        cameraPreview = findViewById(R.id.camera_preview);
        imList = findViewById(R.id.im_list);
        imList.setLayoutManager(new LinearLayoutManager(this));
        mImListAdapter = new ImListAdapter(this);
        imList.setAdapter(mImListAdapter);
        RecyclerView rightList = findViewById(R.id.right_list);
        rightList.setLayoutManager(new LinearLayoutManager(this));
        mRightViewListAdapter = new RightViewListAdapter(this);
        rightList.setAdapter(mRightViewListAdapter);
        findViewById(R.id.live_close).setOnClickListener(this);
        findViewById(R.id.live_more).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both requests go out without waiting for each other, so their replies can arrive in
        // either order. That is why enterChatRoom checks both fields.
        HttpTools.sendAlilivePathRequest(this, handler, contentId);
        HttpTools.sendAliliveUserRequest(this, handler, contentId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_close:
                finish();
                break;
            case R.id.live_more:
                showBottomDialog();
                break;
            default:
                break;
        }
    }

    private void showBottomDialog() {
        // The dialog and its listeners are built only on the first call. Later calls just show the
        // same instance, so toggle states persist between openings.
        if (mLiveBottomDialog == null) {
            mLiveBottomDialog = new LiveBottomDialog(this);
            mLiveBottomDialog.setOnFlashCheckedChangeListener(new LiveBottomDialog.onFlashCheckedChangeListener() {
                @Override
                public void onFlashCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mLivePusher.setFlash(isChecked);
                }
            });
            mLiveBottomDialog.setOnMicrophoneCheckedChangeListener(new LiveBottomDialog.onMicrophoneCheckedChangeListener() {
                @Override
                public void onMicrophoneCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked microphone toggle means muted.
                    mLivePusher.setMute(isChecked);
                }
            });
            mLiveBottomDialog.setOnSwitchCheckedChangeListener(new LiveBottomDialog.onSwitchCheckedChangeListener() {
                @Override
                public void onSwitchCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isChecked is ignored and every change flips the camera. The camera in use
                    // therefore follows how many times the switch changed, not the switch's
                    // current state.
                    mLivePusher.switchCamera();
                }
            });
            mLiveBottomDialog.setOnchatCheckedChangeListener(new LiveBottomDialog.onchatCheckedChangeListener() {
                @Override
                public void onchatCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked hides the chat list, unchecked shows it again.
                    imList.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                }
            });
        }
        mLiveBottomDialog.show();
    }

    /**
     * 推流地址和讲师身份都取到后，进入聊天室
     */
    private void enterChatRoom() {
        // Example: the path reply arrives first and sets tribeId, but liveUser is still null, so
        // nothing happens. The user reply then finds both fields set and requests the app key.
        // Only the second of the two replies moves setup forward.
        if (tribeId != null && liveUser != null) {
            HttpTools.sendAppKeyRequest(this, handler, contentId, domainName);
        }
    }

    private void joinTribe() {
        // Assumes liveUser, appKey and tribeId are all set. The handler reaches this only after
        // the app-key reply, so that holds.
        HttpTools.sendJoinTribeRequest(this, handler, liveUser.getUid(), appKey, tribeId, domainName);
    }

    private void addChatLine(String nick, String msg) {
        LiveImBean bean = new LiveImBean();
        bean.setNick_name(nick);
        bean.setMsg(msg);
        // Writes into the adapter's live list and refreshes the whole list. An empty nick marks a
        // line that the screen itself adds.
        mImListAdapter.getDataList().add(bean);
        mImListAdapter.notifyDataSetChanged();
    }

    /**
     * 登录失效（401）时询问退出登录；返回接口是否成功
     */
    private boolean succeeded(ResultBean reply) {
        // The 401 check runs before the success flag, so an expired login on any request starts
        // logout and reports failure.
        if (reply.getStatusCode() == HttpTools.ANOTHER_PLACE_LOGIN) {
            logoutApp();
            return false;
        }
        return reply.isIsSuccess();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns before msg.obj is read, so no reply is cast or checked in this case.
            if (msg.what == HttpTools.NETWORK_ERROR) {
                ToastUtil.showMessage(R.string.network_error);
                return;
            }
            ResultBean reply = (ResultBean) msg.obj;
            // Runs for every reply, including kinds without a case below, so a 401 from any
            // request leads to logoutApp.
            boolean success = succeeded(reply);
            switch (msg.what) {
                case HttpTools.ALILIVE_PATH:
                    if (success) {
                        AlilivePathBean.DataBean path = ((AlilivePathBean) reply).getData();
                        tribeId = path.getTribe_id();
                        // Pushing starts as soon as the path arrives, whether or not chat setup
                        // later succeeds.
                        mLivePusher.start(path.getPush_url(), cameraPreview);
                        enterChatRoom();
                    } else {
                        // Only a failed path lookup is shown to the user. Failures in the later
                        // steps end chat setup silently.
                        showToast(reply.getMessage());
                    }
                    break;
                case HttpTools.ALILIVE_USER:
                    if (success) {
                        liveUser = ((AliliveUserBean) reply).getData();
                        enterChatRoom();
                    }
                    break;
                case HttpTools.APP_KEY:
                    if (success) {
                        appKey = ((AppKeyBean) reply).getData().getAppKey();
                        HttpTools.sendExistAliRequest(mActivity, handler, liveUser.getUid(), domainName);
                    }
                    break;
                case HttpTools.EXIST_ALI:
                    if (success && ((AliExistBean) reply).getData().isExist()) {
                        joinTribe();
                    } else if (reply.getStatusCode() != HttpTools.ANOTHER_PLACE_LOGIN) {
                        HttpTools.sendAddUserRequest(mActivity, handler, liveUser.getUid(), AppConst.IM_PASSWORD,
                                liveUser.getNick(), liveUser.getIcon_url());
                    }
                    break;
                case HttpTools.ADD_USER:
                    if (success) {
                        joinTribe();
                    }
                    break;
                case HttpTools.JOIN_TRIBE:
                    if (success) {
                        // Opens the channel with the same IM_PASSWORD used when registering the
                        // user, so a newly added user can sign in.
                        mTribeChannel = new TribeChannel(appKey, liveUser.getUid(), AppConst.IM_PASSWORD, tribeId);
                        mTribeChannel.setMessageListener(new TribeChannel.MessageListener() {
                            @Override
                            public void onMessage(String nick, String text) {
                                addChatLine(nick, text);
                            }
                        });
                        addChatLine("", "已进入聊天室");
                        // Asks for page 1 with up to PERSON_COUNT members for the right-hand list.
                        HttpTools.sendTribeMembersRequest(mActivity, handler, liveUser.getUid(), appKey, tribeId,
                                liveUser.getTaobao_account(), domainName, 1, AppConst.PERSON_COUNT);
                    }
                    break;
                case HttpTools.TRIBE_MEMBERS:
                    if (success) {
                        // Replaces the members shown rather than appending to them.
                        mRightViewListAdapter.setDataList(((TribeMembersBean) reply).getData().getList());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 离开直播：退出聊天室，停止推流
     */
    @Override
    public void finish() {
        // Only a screen that joined the group sends a quit request. Clearing the field makes a
        // second finish() call skip this block.
        if (mTribeChannel != null) {
            mTribeChannel.close();
            mTribeChannel = null;
            HttpTools.sendTribeQuitRequest(this, handler, liveUser.getUid(), appKey, tribeId, domainName);
        }
        // Stops pushing whether or not the chat was ever joined.
        mLivePusher.stop();
        super.finish();
    }
}
