/*
 * Shows the signed-in user's points total, a set of point-earning task rows and a task list, and
 * submits a sign-in each time the screen is created. onCreate calls getSignStatus, whose Suceess
 * and Failure callbacks both call sign; sign shows a result dialog and then calls requestdata.
 * requestdata also runs on every onResume, so right after opening it can run twice. Each
 * requestdata response rebuilds the rows in container via setData, refills bannerData and the list
 * adapter from the same array, and shows or hides the mall entry. onItemClick opens
 * DayIntegralActivty with the bannerData item at the tapped position.
 */
package com.fenralia.app.appfactory.activity.integral;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.reflect.TypeToken;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.adaptor.IntehrallistAdapter;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.yft.mod.ScoreMod;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyIntegralActivty extends BaseBackActivity implements AdapterView.OnItemClickListener {
    View integral_rela;
    public ListView intagral_list;
    public IntehrallistAdapter intehrallistAdapter;
    /**
     * Single click handler reused for the mall entry; requestdata updates its jifen_url on each
     * response.
     */
    IntegralMall listener;
    /**
     * Parsed task items in list order; onItemClick indexes it by adapter position, so it has to
     * stay the list the adapter was last given.
     */
    List<ArticleItem> bannerData;
    TextView jinrujifenshangcheng;
    TextView integral_text;
    ImageView imageView1;
    LinearLayout container;
    View mLoadingView;
    AlertDialog alertDialog;
    /**
     * One builder is reused for every sign dialog; each create() takes whatever title, message and
     * button were set on it just before.
     */
    AlertDialog.Builder mDialogBuilder;
    /**
     * Passed to setResult as the result code, not used as a request code in this class.
     */
    public final static  int REQUEST_CODE=12315;
    boolean isSign=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(getIntent().getStringExtra("title"))){
            this.setTitle(getResources().getString(R.string.wodejifen));
        }else {
            this.setTitle(getIntent().getStringExtra("title"));
        }

        mDialogBuilder=new AlertDialog.Builder(this);
        initView();
        getSignStatus(UserInfo.getUserInfo(this));

    }

    private void getSignStatus(UserInfo userInfo) {
        // Queries the status for today's date in device local time, in yyyy-MM-dd form. Every
        // parsed status leads to sign, and a request failure does too; only otherData ends without
        // signing.
        DataInvokeUtil.integralSignStatus(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReciver>() {
            @Override
            public void Suceess(BaseMessageReciver result) {
                // Stays 0 when orginData or data is missing, since the exception is caught and
                // printed.
                int status=0;
                try {
                    JSONObject object=result.orginData;
                    JSONObject data= object.optJSONObject("data");
                    status=data.optInt("status",0);
                }catch (Exception e){

                    e.printStackTrace();
                }
                if (status==0){
                    sign(userInfo);
                }else if (status==1){

                    sign(userInfo);

                }else {
                    sign(userInfo);
                }
            }

            @Override
            public void Failure(Object errorMsg) {
                sign(userInfo);
            }

            @Override
            public void otherData(String str_json) {
            }
        }, new BaseMessageReciver());
    }

    /**
     * Submits the sign-in and reports the outcome in a dialog. Each callback returns early once
     * isFinish is set; otherwise Suceess, Failure and otherData all call requestdata, so points
     * and tasks refresh after signing.
     */
    private void sign(UserInfo userInfo) {
        DataInvokeUtil.integral(1, userInfo.getToken(), userInfo.getUserid(), "1", new LoadNetworkBack<BaseMessageReciver>() {

            @Override
            public void Suceess(BaseMessageReciver result) {
                if (isFinish)return;
                JSONObject data = result.orginData.optJSONObject("data");
                // is_sign is read from the top level of the response, not from data; a missing key
                // counts as 0.
                int sign = result.orginData.optInt("is_sign");
                // day falls back to 10 only when data is absent; a data object without day yields
                // 0 from optInt.
                int day=10;
                if (data!=null){
                    day=data.optInt("day");
                }
                String integral=result.orginData.optString("integral");
                String toIntegral=result.orginData.optString("to_integral");
                String totalIntegral=result.orginData.optString("member_integral");

                if (result.state){
                    // With state true, 0 shows the failure dialog and 1 the success one; any other
                    // value shows no dialog but still refreshes.
                    if (sign==0){
                        mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                        mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                        mDialogBuilder.setNegativeButton(getResources().getString(R.string.qiandao_dianjifanhui),null);
                        mDialogBuilder.setCancelable(false);
                        alertDialog=mDialogBuilder.create();
                        alertDialog.show();
                    }else if (sign==1){
                        // The result intent carries the new member_integral total and the isSign
                        // flag; setResult only records them for delivery when this activity
                        // finishes.
                        isSign=true;
                        Intent data1=new Intent();
                        data1.putExtra("isSign",true);
                        data1.putExtra("total",totalIntegral);
                        setResult(REQUEST_CODE, data1);

                        mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_chenggong));
                        // The message is built by concatenation, e.g. day 3, integral "5",
                        // to_integral "20" gives qiandao_chenggong_1 + "3" + qiandao_chenggong_2 +
                        // "5" + qiandao_chenggong_3 + "20" + qiandao_chenggong_4.
                        mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_chenggong_1)+day + getResources().getString(R.string.qiandao_chenggong_2) +
                                integral + getResources().getString(R.string.qiandao_chenggong_3) + toIntegral + getResources().getString(R.string.qiandao_chenggong_4));
                        mDialogBuilder.setNegativeButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reads the field at click time, which by then holds the dialog
                                // created just below.
                                alertDialog.dismiss();
                            }
                        });
                        // Not cancelable, so the dialog closes only through its button.
                        mDialogBuilder.setCancelable(false);
                        alertDialog=mDialogBuilder.create();
                        alertDialog.show();
                    }
                }else {
                    mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                    mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                    mDialogBuilder.setNegativeButton(getResources().getString(R.string.qiandao_dianjifanhui),null);
                    mDialogBuilder.setCancelable(false);
                    alertDialog=mDialogBuilder.create();
                    alertDialog.show();
                }
                requestdata();
            }

            @Override
            public void Failure(Object errorMsg) {
                if (isFinish)return;
                requestdata();
                // Failure and otherData show the same failure dialog as a response with a false
                // state.
                mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                mDialogBuilder.setNegativeButton(getResources().getString(R.string.qiandao_dianjifanhui),null);
                mDialogBuilder.setCancelable(false);
                alertDialog=mDialogBuilder.create();
                alertDialog.show();
            }

            @Override
            public void otherData(String str_json) {
                if (isFinish)return;
                requestdata();
                mDialogBuilder.setTitle(getResources().getString(R.string.qiandao_shibai));
                mDialogBuilder.setMessage(getResources().getString(R.string.qiandao_shibai_1));
                mDialogBuilder.setNegativeButton(getResources().getString(R.string.qiandao_dianjifanhui),null);
                mDialogBuilder.setCancelable(false);
                alertDialog=mDialogBuilder.create();
                alertDialog.show();
            }
        }, new BaseMessageReciver());
    }

    /**
     * Binds views from mRootView and creates the adapter, the click handler and bannerData; it has
     * to run before requestdata, whose callbacks use all of them.
     */
    private void initView() {

        integral_rela = Utility.findViewById(mRootView, R.id.integral_rela);
        container=Utility.findViewById(mRootView, R.id.container);
        intagral_list = Utility.findViewById(mRootView, R.id.intagral_list);
        integral_text = Utility.findViewById(mRootView, R.id.integral_text);
        mLoadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
        jinrujifenshangcheng = Utility.findViewById(mRootView, R.id.jinrujifenshangcheng);
        intehrallistAdapter = new IntehrallistAdapter(this);
        intagral_list.setOnItemClickListener(this);
        listener = new IntegralMall();
        // A copy-on-write list, so any iterator over it keeps a snapshot while requestdata clears
        // and refills it.
        bannerData = new CopyOnWriteArrayList<ArticleItem>();
        intagral_list.setAdapter(intehrallistAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so points and tasks are fetched again after coming
        // back from a task or the mall.
        requestdata();
    }

    public void requestdata() {
        UserInfo userInfo= UserInfo.getUserInfo(this);
        DataInvokeUtil.integraltask(userInfo.getToken(),userInfo.getUserid(),userInfo.getUsername() ,"1",new LoadNetworkBack<BaseMessageReciver>() {


            @Override
            public void Suceess(BaseMessageReciver result) {

                if (isFinish)return;
                mLoadingView.setVisibility(View.GONE);
                if (result.state) {
                    JSONArray array=result.orginData.optJSONArray("data");
                    // A null data array becomes the string "null", which Gson turns into a null
                    // list; setData then empties container and its loop throws into its own catch,
                    // leaving no rows.
                    List<ScoreMod> scoreModList= AppfacUserSDK.gson.fromJson(""+array,  new TypeToken<List<ScoreMod>>(){}.getType());
                    setData(scoreModList);
                    JSONObject jsonObject = result.orginData;
                    // optString yields an empty string when integral is missing, so the text view
                    // then shows nothing.
                    String integral = jsonObject.optString("integral");
                    String jifen_url = jsonObject.optString("jifen_url");
                    integral_text.setText(integral);

                    if (array != null) {
                        bannerData.clear();
                        int bannerLength = array == null ? 0 : array.length();
                        // Entries that are not JSON objects are skipped, so bannerData positions
                        // can fall behind the raw array's indices; the adapter receives bannerData
                        // itself, which keeps click positions aligned with it.
                        for (int i = 0; i < bannerLength && array != null; i++) {
                            JSONObject p = array.optJSONObject(i);
                            if (p != null) {
                                // Parsed from the whole entry, then overwritten with task fields:
                                // name to title, icon to icon, score to content, status to type
                                // and action to tag.
                                ArticleItem articleItem = ArticleItem.parse(p.toString());
                                String title = p.optString("name");
                                String imageUrl = p.optString("icon");
                                String intern_content = p.optString("score");
                                int type = p.optInt("status");
                                int tag = p.optInt("action");
                                articleItem.setTitle(title);
                                articleItem.setIcon(imageUrl);
                                articleItem.setContent(intern_content);
                                articleItem.setType(type);
                                articleItem.setTag(tag);
                                bannerData.add(articleItem);
                                // The entry's raw JSON is also kept on the item.
                                articleItem.orginData = "" + p.toString();
                            }
                        }
                    }
                    // The adapter is updated whenever an array was returned, even an empty one, so
                    // it always matches bannerData.
                    if (array != null) {
                        intehrallistAdapter.setListContentData(bannerData);
                        intehrallistAdapter.notifyDataSetChanged();
                    }
                    if (!TextUtils.isEmpty(jifen_url)) {
                        // The same listener is reattached each time; only its URL changes.
                        listener.jifen_url = jifen_url;
                        jinrujifenshangcheng.setOnClickListener(listener);
                        jinrujifenshangcheng.setVisibility(View.VISIBLE);
                    }else {
                        // The mall entry is hidden until a later response has a URL.
                        jinrujifenshangcheng.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void Failure(Object errorMsg) {
                // Failure takes the otherData path, so both hide the loading view and show the
                // getscore_error toast.
                otherData("");

            }

            @Override
            public void otherData(String str_json) {
                if (isFinish)return;
                mLoadingView.setVisibility(View.GONE);
                ToastUtil.show(MyIntegralActivty.this, R.string.getscore_error);

            }
        }, new BaseMessageReciver());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the clicked view's context and passes the bannerData item at the tapped position as
        // the "task" extra.
        Intent intent = new Intent();
        intent.setClass(view.getContext(), DayIntegralActivty.class);
        intent.putExtra("task", bannerData.get(position));
        view.getContext().startActivity(intent);


    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_integral;
    }

    /**
     * Opens the mall through the shared news item handler, using a type 4 item whose title and
     * summary are both the mall string and whose url is the last jifen_url set by requestdata.
     */
    class IntegralMall implements View.OnClickListener {

        String jifen_url;

        @Override
        public void onClick(View v) {
            ArticleItem new_jifen = new ArticleItem();
            new_jifen.setType(4);
            new_jifen.setLinkNews(false);
            new_jifen.setTitle(v.getContext().getResources().getString(R.string.mylntegtal_jifenshangcheng));
            new_jifen.setSummary(v.getContext().getResources().getString(R.string.mylntegtal_jifenshangcheng));
            new_jifen.setUrl(jifen_url);
            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), new_jifen.getType(), new_jifen, null, 1, false, false);

        }
    }

    /**
     * Replaces container's children with one inflated item_study_score row per ScoreMod. Any
     * exception, such as a null list or a task without status_detail, ends the loop with nothing
     * logged, and rows added before it stay.
     */
    private void setData(List<ScoreMod> scoreModList){
        container.removeAllViews();
        try {
            for (ScoreMod scoreModItem:scoreModList) {
                ConstraintLayout constraintLayout= (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.item_study_score,null);
                ImageView scoreTypeImage=constraintLayout.findViewById(R.id.scoreTypeImage);
                TextView scoreTitle=constraintLayout.findViewById(R.id.scoreTitle);
                CheckBox mCheckBox=constraintLayout.findViewById(R.id.mCheckBox);
                LinearLayout mStepContainer=constraintLayout.findViewById(R.id.mStepContainer);
                TextView scoreStatus=constraintLayout.findViewById(R.id.scoreStatus);
                GlideUtils.loadUrl(scoreModItem.getIcon(),scoreTypeImage,null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
                scoreTitle.setText(scoreModItem.getName());
                // Local flag shadowing the activity's isFinish; a task counts as done once
                // complete_rules reaches limit_count. For 2 of 3 the status text is the fixed
                // label followed by 2/3, for 3 of 3 it is the label alone.
                boolean isFinish=scoreModItem.getStatus_detail().getComplete_rules()>=scoreModItem.getStatus_detail().getLimit_count();
                String scoreStatusStr="已完成";
                if (!isFinish){
                    scoreStatusStr="已完成"+scoreModItem.getStatus_detail().getComplete_rules()+"/"+scoreModItem.getStatus_detail().getLimit_count();
                }

                SpannableString span1 = new SpannableString(scoreStatusStr);
                scoreStatus.setText(span1);
                // getDimensionPixelSize and getDimension both return pixels, which is why the text
                // size below is set with COMPLEX_UNIT_PX.
                int padding=getResources().getDimensionPixelSize(R.dimen.dimen3);

                // Tasks with steps get one gray TextView per step and a checkbox that shows or
                // hides the step container; tasks without steps hide the checkbox.
                if (scoreModItem.getDetail()!=null&&scoreModItem.getDetail().size()>0){
                    for (int j = 0; j < scoreModItem.getDetail().size(); j++) {
                        TextView textView=new TextView(this);
                        textView.setPadding(0,padding,0,0);
                        textView.setText(scoreModItem.getDetail().get(j));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.dimen14));
                        textView.setTextColor(Color.parseColor("#656667"));
                        mStepContainer.addView(textView);
                    }
                    mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            mStepContainer.setVisibility(isChecked?View.VISIBLE:View.GONE);
                        }
                    });
                }else {
                    mCheckBox.setVisibility(View.GONE);
                }
                container.addView(constraintLayout);
            }
        }catch (Exception e){

        }
    }

    @Override
    protected boolean whenOfflineFinishPage() {
        return true;
    }
}
