/*
 * Builds the home tab. It shows the patient's name and portrait, their supervising doctor, the
 * newest chat conversation with its unread count, the first two lifestyle records and today's
 * reminders with a count of open ones. initView first fills the patient and doctor views from JSON
 * cached in AppContext under "key_patient_info" and "key_doctor_info". Every onResume then sends
 * four HTTP requests (patient, doctor, lifestyle, reminders) and reads the local chat
 * conversations. Each reply callback refreshes its own widgets and, for the patient and the
 * doctor, rewrites the cache that initView reads next time. The callbacks write to the view fields
 * without null checks, so they rely on initView having bound them. Tapping a section card opens
 * its activity or switches MainActivity's tab.
 */
package com.tortenix.member.app.fragment;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wutl.common.http.HttpCallBack;
import com.wutl.common.widget.RoundImageView;
import com.tortenix.common.api.ZrqRequest;
import com.tortenix.common.bean.DoctorInfoBean;
import com.tortenix.common.bean.PatientInfoBean;
import com.tortenix.common.bean.ResultBean;
import com.tortenix.common.bean.ScheduleBean;
import com.tortenix.common.utils.DateUtil;
import com.tortenix.common.utils.IntentUtil;
import com.tortenix.common.utils.JsonUtil;
import com.tortenix.common.utils.StringUtils;
import com.tortenix.common.utils.WLog;
import com.tortenix.easemob.util.SmileUtils;
import com.tortenix.member.R;
import com.tortenix.member.app.AppContext;
import com.tortenix.member.app.activity.HealthRecordActivity;
import com.tortenix.member.app.activity.LifeStyleActivity;
import com.tortenix.member.app.activity.ListScheduleActivity;
import com.tortenix.member.app.activity.MainActivity;
import com.tortenix.member.app.activity.TodayUndoActivity;
import com.tortenix.member.app.base.BaseFragment;
import com.tortenix.member.app.bean.LifeBean;
import com.tortenix.member.app.biz.ScheduleBiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

public class HomeFragment extends BaseFragment {

	private RoundImageView civ_avatar;
	private TextView tv_patient_name;

	private TextView tv_patient_doctor;
	private RoundImageView iv_doctor_photo;
	private TextView tv_doctor_name;
	private TextView tv_latest_msg;
	private TextView unread_msg_number;
	private TextView tv_undo_number;
	private TextView tv_today_undo_1;
	private TextView tv_today_undo_2;
	private TextView tv_today_undo_3;
	private TextView tv_schedule_number;
	private TextView tv_today_schedule_1;
	private TextView tv_today_schedule_2;
	private TextView tv_today_schedule_3;
	private TextView tv_life_style_1;
	private TextView tv_life_style_2;
	private TextView tv_life_style_3;
	/**
	 * Holds today's reminders from the last getRemind reply, sorted with ScheduleBean.comparator,
	 * for sortLatestSchedule to read. Each successful reply replaces the list object rather than
	 * refilling it.
	 */
	private List<ScheduleBean> list_schedule = new ArrayList<>();

	@Override
	public int getLayoutId() {
		return R.layout.frg_tab_home;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initView(View rootView) {
		civ_avatar = (RoundImageView) rootView.findViewById(R.id.civ_avatar);
		tv_patient_name = (TextView) rootView
				.findViewById(R.id.tv_patient_name);
		tv_patient_doctor = (TextView) rootView
				.findViewById(R.id.tv_patient_doctor);
		iv_doctor_photo = (RoundImageView) rootView
				.findViewById(R.id.iv_doctor_photo);
		tv_doctor_name = (TextView) rootView.findViewById(R.id.tv_doctor_name);
		tv_latest_msg = (TextView) rootView.findViewById(R.id.tv_latest_msg);
		unread_msg_number = (TextView) rootView
				.findViewById(R.id.unread_msg_number);
		tv_undo_number = (TextView) rootView.findViewById(R.id.tv_undo_number);
		tv_today_undo_1 = (TextView) rootView
				.findViewById(R.id.tv_today_undo_1);
		tv_today_undo_2 = (TextView) rootView
				.findViewById(R.id.tv_today_undo_2);
		tv_today_undo_3 = (TextView) rootView
				.findViewById(R.id.tv_today_undo_3);
		tv_schedule_number = (TextView) rootView
				.findViewById(R.id.tv_schedule_number);
		tv_today_schedule_1 = (TextView) rootView
				.findViewById(R.id.tv_today_schedule_1);
		tv_today_schedule_2 = (TextView) rootView
				.findViewById(R.id.tv_today_schedule_2);
		tv_today_schedule_3 = (TextView) rootView
				.findViewById(R.id.tv_today_schedule_3);
		tv_life_style_1 = (TextView) rootView
				.findViewById(R.id.tv_life_style_1);
		tv_life_style_2 = (TextView) rootView
				.findViewById(R.id.tv_life_style_2);
		tv_life_style_3 = (TextView) rootView
				.findViewById(R.id.tv_life_style_3);
		rootView.findViewById(R.id.rl_doctor_msg).setOnClickListener(this);
		rootView.findViewById(R.id.rl_today_undo).setOnClickListener(this);
		rootView.findViewById(R.id.rl_today_schedule).setOnClickListener(this);
		rootView.findViewById(R.id.rl_life_style).setOnClickListener(this);
		rootView.findViewById(R.id.rl_health_record).setOnClickListener(this);
		// The cached JSON comes from the last successful getPatientInfo reply, so the header shows
		// the previous values until the requests sent by onResume return.
		if (!StringUtils.isEmpty(AppContext.get("key_patient_info", ""))) {
			Gson gson = new Gson();
			PatientInfoBean pbean = gson.fromJson(
					AppContext.get("key_patient_info", ""),
					PatientInfoBean.class);
			tv_patient_name.setText(pbean.getPatientName());
			AppContext.displayPortrait(civ_avatar, pbean.getPicturePath());
		}

		// getDoctInfo stores an empty string here when its result code is not 1, so after a failed
		// lookup this block is skipped and the doctor views keep their layout defaults.
		if (!StringUtils.isEmpty(AppContext.get("key_doctor_info", ""))) {
			Gson gson = new Gson();
			DoctorInfoBean curDoc = gson.fromJson(
					AppContext.get("key_doctor_info", ""),
					DoctorInfoBean.class);

			tv_patient_doctor.setText("主管医生 " + curDoc.getDrName());
			tv_doctor_name.setText(curDoc.getDrName() + "医生");
			// The doctor id is restored from the cache here, but key_doctor_account is only ever
			// written by getDoctInfo.
			AppContext.set("key_doctor_id", curDoc.getDrID());
			AppContext.displayPortrait(iv_doctor_photo,
					curDoc.getExpertPicture());
		}
	}

	@Override
	public void onClick(View v) {
		// Each card id maps to one destination. The doctor message card switches MainActivity to
		// tab index 1 through its static instance instead of starting an activity.
		switch (v.getId()) {
		case R.id.rl_doctor_msg:
			MainActivity.instanceActivity.changeTab(1);
			break;
		case R.id.rl_today_undo:
			IntentUtil.gotoActivity(getActivity(), TodayUndoActivity.class);
			break;
		case R.id.rl_today_schedule:
			IntentUtil.gotoActivity(getActivity(), ListScheduleActivity.class);
			break;
		case R.id.rl_life_style:
			IntentUtil.gotoActivity(getActivity(), LifeStyleActivity.class);
			break;
		case R.id.rl_health_record:
			IntentUtil.gotoActivity(getActivity(), HealthRecordActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Every section is refreshed each time the fragment resumes. The four requests are
	 * asynchronous, so their callbacks may update views in any order, while executeRecentChat runs
	 * at once against the local chat store.
	 */
	@Override
	public void onResume() {
		super.onResume();
		getPatientInfo();
		getDoctInfo();
		executeRecentChat();
		getLife();
		getRemind();
	}

	private void getPatientInfo() {
		ZrqRequest request = new ZrqRequest("GetPatientInfo");
		// When no patient id is stored, the request is sent with the default "0".
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				WLog.log("api", "getPatientInfo:" + response);
				ResultBean result = JsonUtil.parseJsonObject(response);
				// Only result code 1 counts as success. Any other code leaves both the views and
				// the cached patient JSON unchanged.
				if (result.getResultCode() == 1) {
					// The raw PatientInfo JSON is cached before it is parsed, so initView can
					// rebuild the header from it next time.
					AppContext.set("key_patient_info",
							result.getData().get("PatientInfo"));
					Gson gson = new Gson();
					PatientInfoBean pbean = gson.fromJson(
							result.getData().get("PatientInfo"),
							PatientInfoBean.class);
					if (pbean != null) {
						tv_patient_name.setText(pbean.getPatientName());
						AppContext.displayPortrait(civ_avatar,
								pbean.getPicturePath());
					}
				}
			}
		});
	}

	private void getDoctInfo() {
		ZrqRequest request = new ZrqRequest("GetDoctorInfo");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				WLog.log("api", "getDoctInfo:" + response);
				ResultBean result = JsonUtil.parseJsonObject(response);
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					List<DoctorInfoBean> list = gson.fromJson(
							result.getData().get("List"),
							new TypeToken<List<DoctorInfoBean>>() {
							}.getType());
					// Only the first doctor in the returned list is used. An empty or missing list
					// changes neither the views nor the cache.
					if (list != null && list.size() > 0) {
						DoctorInfoBean curDoc = list.get(0);
						// The chosen doctor is serialized again with Gson so that initView can
						// parse it back as a DoctorInfoBean.
						AppContext.set("key_doctor_info",
								gson.toJson(curDoc));
						tv_patient_doctor.setText("主管医生 " + curDoc.getDrName());
						tv_doctor_name.setText(curDoc.getDrName() + "医生");
						AppContext.set("key_doctor_id",
								curDoc.getDrID());
						AppContext.set("key_doctor_account",
								curDoc.getDrAccount());
						AppContext.displayPortrait(iv_doctor_photo,
								curDoc.getExpertPicture());
					}
				}else {
					// Any result code other than 1 clears the cached doctor, resets the id to "0"
					// and the account to empty, and blanks the labels and photo. Later readers of
					// these keys therefore see no doctor.
					AppContext.set("key_doctor_info",
							"");
					tv_patient_doctor.setText("主管医生 ");
					tv_doctor_name.setText("医生");
					AppContext.set("key_doctor_id",
							"0");
					AppContext.set("key_doctor_account",
							"");
					AppContext.displayPortrait(iv_doctor_photo,
							"");
				}
			}
		});
	}

	private void getLife() {
		ZrqRequest request = new ZrqRequest("GetLife");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		// The range 1970-01-01 to 2050-01-01 asks for the patient's records without any practical
		// date limit.
		request.put("startTime", "1970-01-01");
		request.put("endTime", "2050-01-01");
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				WLog.log("api", "getLife:" + response);
				ResultBean result = JsonUtil.parseJsonObject(response);
				if (result.getResultCode() == 1) {
					// The first line always shows the server's count of missed days. The next two
					// lines show the first two records in the order the server returned them.
					tv_life_style_1.setText("您有"
							+ result.getData().get("NoDoLifeDays") + "天未执行生活方式任务");
					Gson gson = new Gson();
					List<LifeBean> list = gson.fromJson(
							result.getData().get("List"),
							new TypeToken<List<LifeBean>>() {
							}.getType());
					if (list != null) {
						if (list.size() > 0) {
							StringBuilder builder = new StringBuilder();
							// A Val that parses to 0 marks the record as unfinished and any other
							// number as finished, and the item's name follows the status. For
							// example, Val "0", itemType "1" and ItemID "3" give the unfinished
							// text followed by entry 3 of arr_life_style.
							builder.append(StringUtils.toInt(list.get(0)
									.getVal()) == 0 ? "未完成" : "已完成");
							// ItemID is parsed and used directly as an index into arr_life_style,
							// or arr_life_diet for a diet record. It must fall within its bounds.
							builder.append(AppContext.resources()
									.getStringArray(lifeNames(list.get(0)))[StringUtils
									.toInt(list.get(0).getItemID())]);
							tv_life_style_2.setText(builder.toString());
						}
						// The second record fills the third line in the same status-then-name
						// format.
						if (list.size() > 1) {
							StringBuilder builder = new StringBuilder();
							builder.append(StringUtils.toInt(list.get(1)
									.getVal()) == 0 ? "未完成" : "已完成");
							builder.append(AppContext.resources()
									.getStringArray(lifeNames(list.get(1)))[StringUtils
									.toInt(list.get(1).getItemID())]);
							tv_life_style_3.setText(builder.toString());
						}
					}
				}
			}
		});
	}

	/** A diet record (itemType 2) is named by its tip, an exercise record by its weekday. */
	private static int lifeNames(LifeBean bean) {
		// Any itemType other than "2", including null, selects arr_life_style, because equals is
		// called on the literal.
		return "2".equals(bean.getItemType()) ? R.array.arr_life_diet : R.array.arr_life_style;
	}

	private void getRemind() {
		ZrqRequest request = new ZrqRequest("GetRemind");
		request.put("doDP", "1");
		request.put("PatientID", AppContext.get("key_patient_id", "0"));
		request.put("doStatus", "-1");
		request.put("startTime", DateUtil.getDateJustDate());
		// Start and end are both today's date from DateUtil.getDateJustDate, so the reply covers a
		// single day.
		request.put("endTime", DateUtil.getDateJustDate());
		httpUtil.post(request, new HttpCallBack() {
			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				WLog.log("api", "getRemind:" + response);
				// The previous list is emptied before parsing. If the result code is not 1, the
				// list stays empty while the views keep their earlier text.
				if (list_schedule != null) {
					list_schedule.clear();
				}
				ResultBean result = JsonUtil.parseJsonObject(response);
				if (result.getResultCode() == 1) {
					Gson gson = new Gson();
					list_schedule = gson.fromJson(result.getData().get("List"),
							new TypeToken<List<ScheduleBean>>() {
							}.getType());
					if (list_schedule != null) {
						// The sort decides which open tasks fill the three lines below and the
						// order in which ScheduleBiz receives the schedules.
						Collections.sort(list_schedule,
								ScheduleBean.comparator);
						if (list_schedule.size() > 0) {
							tv_schedule_number.setVisibility(View.VISIBLE);
							tv_schedule_number.setText(list_schedule.size()
									+ "");
							sortLatestSchedule();
						} else {
							tv_schedule_number.setVisibility(View.GONE);
							tv_today_schedule_1.setText("");
							tv_today_schedule_2.setText("");
							tv_today_schedule_3.setText("");
						}
						// Open tasks are those whose doStatus parses to 0. For example, statuses
						// 0, 1, 0 give an open count of 2 and fill only the first two lines.
						List<ScheduleBean> undoList = new ArrayList<>();
						for (int i = 0; i < list_schedule.size(); i++) {
							ScheduleBean sb = list_schedule.get(i);
							if (StringUtils.toInt(sb.getDoStatus()) == 0) {
								undoList.add(sb);
							}
						}
						if (undoList.size() == 0) {
							tv_undo_number.setVisibility(View.GONE);
							tv_today_undo_1.setText("");
							tv_today_undo_2.setText("");
							tv_today_undo_3.setText("");
						} else {
							tv_undo_number.setVisibility(View.VISIBLE);
							tv_undo_number.setText(undoList.size() + "");
							// Slots beyond the open count are cleared, so no earlier task stays shown.
							tv_today_undo_1.setText("");
							tv_today_undo_2.setText("");
							tv_today_undo_3.setText("");

							// Each line joins the simple time, the title and the remark, with a
							// null title or remark replaced by an empty string. The badge counts
							// all open tasks, but only the first three are shown.
							if (undoList.size() >= 1) {
								StringBuilder builder = new StringBuilder();
								builder.append(DateUtil
										.getSimpleTime(undoList.get(0)
												.getShouldDoTime()));
								builder.append(undoList.get(0).getTitle() == null ? ""
										: undoList.get(0).getTitle());
								builder.append(undoList.get(0).getRemark() == null ? ""
										: undoList.get(0).getRemark());
								tv_today_undo_1.setText(builder.toString());
							}
							if (undoList.size() >= 2) {
								StringBuilder builder = new StringBuilder();
								builder.append(DateUtil
										.getSimpleTime(undoList.get(1)
												.getShouldDoTime()));
								builder.append(undoList.get(1).getTitle() == null ? ""
										: undoList.get(1).getTitle());
								builder.append(undoList.get(1).getRemark() == null ? ""
										: undoList.get(1).getRemark());
								tv_today_undo_2.setText(builder.toString());
							}
							if (undoList.size() > 2) {
								StringBuilder builder = new StringBuilder();
								builder.append(DateUtil
										.getSimpleTime(undoList.get(2)
												.getShouldDoTime()));
								builder.append(undoList.get(2).getTitle() == null ? ""
										: undoList.get(2).getTitle());
								builder.append(undoList.get(2).getRemark() == null ? ""
										: undoList.get(2).getRemark());
								tv_today_undo_3.setText(builder.toString());
							}
						}
					}
				}
			}
		});
	}

	/**
	 * ScheduleBiz.getLatestThreeScheduleBean chooses the entries to show. A null or empty result
	 * returns early and leaves the schedule lines as they were.
	 */
	private void sortLatestSchedule() {
		List<ScheduleBean> latest = ScheduleBiz
				.getLatestThreeScheduleBean(list_schedule);
		if (latest == null || latest.size() == 0) {
			return;
		}
		// Slots beyond the latest ones are cleared, so no earlier schedule stays shown.
		tv_today_schedule_1.setText("");
		tv_today_schedule_2.setText("");
		tv_today_schedule_3.setText("");
		// Entry i goes to slot i. setScheduleText ignores any index above 2, so entries beyond the
		// third are not displayed.
		for (int i = 0; i < latest.size(); i++) {
			setScheduleText(i, latest.get(i));
		}
	}

	/**
	 * Formats a schedule as time, title and remark, the same format used for the open-task lines,
	 * and writes it to slot 0, 1 or 2.
	 */
	private void setScheduleText(int index, ScheduleBean bean) {
		StringBuilder builder1 = new StringBuilder();
		builder1.append(DateUtil.getSimpleTime(bean.getShouldDoTime()));
		builder1.append(bean.getTitle() == null ? "" : bean.getTitle());
		builder1.append(bean.getRemark() == null ? "" : bean.getRemark());
		if (index == 0) {
			tv_today_schedule_1.setText(builder1.toString());
		} else if (index == 1) {
			tv_today_schedule_2.setText(builder1.toString());
		} else if (index == 2) {
			tv_today_schedule_3.setText(builder1.toString());
		}
	}

	/**
	 * Only the first conversation after sorting, the one with the newest last message, is shown.
	 * If no conversation has messages, the method returns and the badge and preview keep their
	 * previous state.
	 */
	public void executeRecentChat() {
		List<EMConversation> list = loadConversationsWithRecentChat();
		if (list == null || list.size() == 0) {
			return;
		}
		EMConversation conversation = list.get(0);
		// The badge is shown only for a positive unread count and is hidden otherwise.
		if (conversation.getUnreadMsgCount() > 0) {
			unread_msg_number.setVisibility(View.VISIBLE);
			unread_msg_number.setText(conversation.getUnreadMsgCount() + "");
		} else {
			unread_msg_number.setVisibility(View.GONE);
		}
		// getSmiledText turns the digest into styled text, which is why the text is set with the
		// SPANNABLE buffer type.
		tv_latest_msg.setText(SmileUtils.getSmiledText(
				AppContext.context(),
				getMessageDigest(conversation.getLastMessage(),
						AppContext.context())), TextView.BufferType.SPANNABLE);
	}

	/**
	 * 获取最新一条消息的提示
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		// Location, file and any other unhandled message types produce an empty digest.
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// An image message shows the picture label followed by the image's file name.
			digest = getString(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = getString(context, R.string.voice);
			break;
		case TXT: // 文本消息
			// Text messages flagged "is_voice_call" get the voice-call label before their body.
			// Plain text messages show their body unchanged.
			if (!message.getBooleanAttribute("is_voice_call", false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getString(context, R.string.voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			break;
		default:
		}

		return digest;
	}

	/**
	 * Resolves the string through the resources of the context passed in. getMessageDigest is
	 * called with AppContext.context().
	 */
	String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		WLog.log("conversations map:" + conversations.size());
		// 过滤掉messages size为0的conversation
		/**
		 * 如果在排序过程中有新消息收到，lastMsgTime会发生变化 影响排序过程，Collection.sort会产生异常
		 * 保证Conversation在Sort过程中最后一条消息的时间不变 避免并发问题
		 */
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		// Locking the Hashtable itself protects the loop over values() from changes made on other
		// threads, which Hashtable's per-method locking alone does not cover.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A sort failure is only logged, and the list is returned in whatever order it reached.
		// executeRecentChat may then show a conversation that is not the newest.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		return list;
	}

	/**
	 * 根据最后一条消息的时间排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		// The comparator returns 1 when con2 is newer, which sorts the list newest first. For
		// example, times 100, 300, 200 become 300, 200, 100. Equal times compare as 0 and keep
		// their relative order, because Collections.sort is stable.
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {

						if (con1.first.equals(con2.first)) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}

				});
	}
}
