/*
 * Tests the doctor's P2P chat screen end to end. Each test signs in, opens a chat with a resident
 * account, and works the input panel or the last message row through ChatScreens. The resident's
 * side is played through ImServer.deliverMessage, and server records are read back through
 * ChatRoutes.state. The cases cover text and pictures, common phrases, symptom and inquiry forms
 * with their answer cards, appointment booking, chest pain cards, and registration cards.
 */
package com.netease.nim.demo.session;

import static com.netease.nim.demo.session.ChatScreens.click;
import static com.netease.nim.demo.session.ChatScreens.find;
import static com.netease.nim.demo.session.ChatScreens.lastBubble;
import static com.netease.nim.demo.session.ChatScreens.lastRow;
import static com.netease.nim.demo.session.ChatScreens.openChat;
import static com.netease.nim.demo.session.ChatScreens.panel;
import static com.netease.nim.demo.session.ChatScreens.openForResult;
import static com.netease.nim.demo.session.ChatScreens.returnResult;
import static com.netease.nim.demo.session.ChatScreens.tapLastRow;
import static com.netease.nim.demo.session.ChatScreens.tapRecyclerRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nim.demo.session.extension.ApplyRegistrationAnswerAttachment;
import com.netease.nim.demo.session.extension.ApplyRegistrationQuestionAttachment;
import com.netease.nim.demo.session.extension.ChestPainAttachment;
import com.netease.nim.demo.session.extension.MedicalFormAnswerAttachment;
import com.netease.nim.demo.session.extension.MyCustomSymptomAnswerAttachment;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.ChatMedicalFormListActivity;
import com.ralbedor.healthservicedoctor.activity.CommonLanguageActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.SymptomDescActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewChestActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.AppointmentHospitalListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.ChatRoutes;

public class ChatTest extends AppTestBase {

    /**
     * Signs in, then opens the chat with account as a fresh MessageActivity.
     */
    private MessageActivity chat(String account) throws Exception {
        return openChat(signIn(), account);
    }

    /** The resident's side: what the resident's app sends to the doctor. */
    private static void residentSends(String account, String text, MsgAttachment attachment) {
        // With no attachment this sends a plain text; otherwise it sends a custom message whose
        // card content comes from the attachment. Either way the recipient is doc_doctor01.
        ImServer.deliverMessage(account, attachment == null
                ? MessageBuilder.createTextMessage("doc_doctor01", SessionTypeEnum.P2P, text)
                : MessageBuilder.createCustomMessage("doc_doctor01", SessionTypeEnum.P2P, text, attachment));
    }

    /**
     * Pairs alternating keys and values: params("Id", "F9") gives {Id=F9}. An odd count reaches
     * keyValues[i + 1] past the end and throws.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) params.put(keyValues[i], keyValues[i + 1]);
        return params;
    }

    private static JsonObject last(String key) {
        // Reads the newest record of one array in the server state, for example the form the last
        // action created. An empty array makes get(-1) throw.
        JsonArray list = ChatRoutes.state(SERVER).getAsJsonArray(key);
        return list.get(list.size() - 1).getAsJsonObject();
    }

    @Test
    public void theDoctorSendsTextAndSeesTheResidentsReply() throws Exception {
        MessageActivity chat = chat("res_002");
        // Text goes into the panel's input box, then 发送 is tapped, as a user would do.
        find(panel(chat), EditText.class).setText("今天血糖多少？");
        click(panel(chat), "发送");
        waitFor("sent text", () -> lastRow(chat).contains("今天血糖多少？"));
        residentSends("res_002", "空腹6.1", null);
        waitFor("reply", () -> lastRow(chat).contains("空腹6.1"));
    }

    /** Native graphics, as the program's start draws its screens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureTheResidentSendsIsShownInTheOpenChat() throws Exception {
        MessageActivity chat = chat("res_002");
        File picture = File.createTempFile("picture", ".png");
        // A 40x30 image is written so that the shown bitmap can be recognised by its width of 40.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        ImServer.deliverMessage("res_002", MessageBuilder.createImageMessage("doc_doctor01", SessionTypeEnum.P2P,
                picture, picture.getName()));
        waitFor("picture", () -> {
            View bubble = lastBubble(chat);
            // Before any message arrives there is no bubble, so the condition stays false and
            // waitFor keeps polling.
            ImageView image = bubble == null ? null : find(bubble, ImageView.class);
            return image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40;
        });
    }

    @Test
    public void aCommonPhrasePickedIsSentAsText() throws Exception {
        MessageActivity chat = chat("res_003");
        click(panel(chat), "常用语");
        CommonLanguageActivity words = openForResult(chat, CommonLanguageActivity.class);
        RecyclerView list = words.findViewById(R.id.recyclerview);
        // Phrases load asynchronously; at least two must be present before one is tapped.
        waitFor("phrases", () -> list.getAdapter().getItemCount() >= 2);
        tapRecyclerRow(list, "请按时服药，注意休息。");
        // The picked phrase reaches the chat only once the phrase screen's result is handed back.
        returnResult(chat, words);
        waitFor("phrase sent", () -> lastRow(chat).contains("请按时服药，注意休息。"));
    }

    @Test
    public void theSymptomFormIsSentAndTheResidentsAnswersShown() throws Exception {
        MessageActivity chat = chat("res_001");
        click(panel(chat), "症状描述");
        waitFor("symptom card", () -> lastRow(chat).contains("点击填写症状表单"));
        // The symptom card press must have created a server record for this resident; for res_001
        // that record carries UId 1001.
        JsonObject form = last("Symptoms");
        assertEquals(1001, form.get("UId").getAsInt());

        long sid = form.get("S_ID").getAsLong();
        // Fills the form on the server by its S_ID, so the answer card below can point to the same
        // record.
        ChatRoutes.fillSymptom(SERVER, sid, "胸闷", "气短", "冠心病", "5 小时");
        MyCustomSymptomAnswerAttachment answer = new MyCustomSymptomAnswerAttachment();
        answer.setParams(sid);
        residentSends("res_001", "症状表单", answer);
        waitFor("answer card", () -> lastRow(chat).contains("点击查看居民填写的症状"));
        tapLastRow(chat);
        SymptomDescActivity view = Robolectric.buildActivity(SymptomDescActivity.class, nextStarted(chat)).setup().get();
        EditText symptom = view.findViewById(R.id.et_symptom);
        waitFor("answers", () -> "胸闷".equals(symptom.getText().toString()));
        // The answer 5 小时 appears split: the number in the duration field and the hour box ticked.
        assertEquals("5", ((EditText) view.findViewById(R.id.et_last_time)).getText().toString());
        assertTrue(((android.widget.CheckBox) view.findViewById(R.id.ch_hour)).isChecked());
        // The answers are shown read-only.
        assertTrue(!symptom.isEnabled());
    }

    @Test
    public void aSymptomFormNeedsAContactAndAnUnknownFormClosesItsPage() throws Exception {
        MessageActivity chat = chat("im_stranger");
        // Counting AddSymptom calls before and after the tap shows that no request is sent when
        // the contact is refused.
        int calls = SERVER.calls("AddSymptom");
        click(panel(chat), "症状描述");
        assertEquals("联系人不可用", lastToast());
        assertEquals(calls, SERVER.calls("AddSymptom"));

        MyCustomSymptomAnswerAttachment answer = new MyCustomSymptomAnswerAttachment();
        // 999 is an S_ID with no form on the server, so the opened page must report that and
        // finish itself.
        answer.setParams(999L);
        residentSends("im_stranger", "症状表单", answer);
        waitFor("answer card", () -> lastRow(chat).contains("点击查看居民填写的症状"));
        tapLastRow(chat);
        SymptomDescActivity view = Robolectric.buildActivity(SymptomDescActivity.class, nextStarted(chat)).setup().get();
        waitFor("refused", () -> "症状表单不存在".equals(lastToast()));
        assertTrue(view.isFinishing());
    }

    @Test
    public void thePickedInquiryFormIsCreatedSentAndItsFilledPageOpened() throws Exception {
        MessageActivity chat = chat("res_004");
        click(panel(chat), "问诊表单");
        ChatMedicalFormListActivity forms = openForResult(chat, ChatMedicalFormListActivity.class);
        RecyclerView list = forms.findViewById(R.id.recyclerview);
        // The list should hold exactly the five seeded templates before one is picked.
        waitFor("templates", () -> list.getAdapter().getItemCount() == 5);
        tapRecyclerRow(list, "感冒问诊表");
        returnResult(chat, forms);
        waitFor("form card", () -> lastRow(chat).contains("感冒问诊表"));
        JsonObject form = last("InquiryForms");
        assertEquals(1004, form.get("UId").getAsInt());
        // Picking 感冒问诊表 should create a form from template T3 for resident 1004.
        assertEquals("T3", form.get("TemplateId").getAsString());

        MedicalFormAnswerAttachment answer = new MedicalFormAnswerAttachment();
        // The answer card refers back to the created form by its Id.
        answer.setParams(params("Id", form.get("Id").getAsString()));
        answer.setText("感冒问诊表（已填写）");
        residentSends("res_004", "问诊表", answer);
        waitFor("answer card", () -> lastRow(chat).contains("感冒问诊表（已填写）"));
        tapLastRow(chat);
        // A one-slot array lets the lambda store the started intent, since a captured local cannot
        // be assigned.
        Intent[] page = new Intent[1];
        waitFor("form page", () -> (page[0] = nextStarted(chat)) != null);
        assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());
        // The page URL must end with id= and the form's Id, so that it opens this filled form.
        assertTrue(page[0].getStringExtra("url").endsWith("id=" + form.get("Id").getAsString()));
        assertEquals("感冒问诊表（已填写）", page[0].getStringExtra("title"));
    }

    @Test
    public void theAppointmentActionBooksForTheChatsResident() throws Exception {
        MessageActivity chat = chat("res_005");
        click(panel(chat), "预约挂号");
        assertEquals(AppointmentHospitalListActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        // The appointment screen reads the resident and the from-chat flag from application-wide
        // fields, not from the intent.
        assertEquals("res_005", MyApplication.newInstance().appointAccount);
        assertTrue(MyApplication.newInstance().isEnterFromChat);
    }

    @Test
    public void aChestPainCardOpensTheFirstAidRecordWhichIsSubmitted() throws Exception {
        MessageActivity chat = chat("res_006");
        ChestPainAttachment card = new ChestPainAttachment();
        // The card row should show the name and the age followed by 周岁.
        card.setParams(params("name", "孙桂兰", "sex", "女", "age", "74", "poi", "幸福路20号",
                "patientId", "P001", "serialNo", "120-0001"));
        residentSends("res_006", "胸痛急救", card);
        waitFor("chest pain card", () -> lastRow(chat).contains("孙桂兰") && lastRow(chat).contains("74周岁"));
        tapLastRow(chat);
        Intent[] page = new Intent[1];
        waitFor("first aid page", () -> (page[0] = nextStarted(chat)) != null);
        WebViewChestActivity aid = Robolectric.buildActivity(WebViewChestActivity.class, page[0]).setup().get();
        aid.findViewById(R.id.btn_submit).performClick();
        waitFor("submitted", () -> "已上报胸痛中心".equals(lastToast()));
        // Submitting must mark the first first-aid record as submitted and tie it to the chat's
        // account.
        JsonObject record = ChatRoutes.state(SERVER).getAsJsonArray("FirstAids").get(0).getAsJsonObject();
        assertTrue(record.get("Submitted").getAsBoolean());
        assertEquals("res_006", record.get("DoctorGroup").getAsString());
    }

    @Test
    public void registrationCardsShowTheirTitles() throws Exception {
        MessageActivity chat = chat("res_001");
        ApplyRegistrationQuestionAttachment question = new ApplyRegistrationQuestionAttachment();
        question.setText("申请挂号：心内科");
        residentSends("res_001", "申请挂号", question);
        waitFor("question card", () -> lastRow(chat).contains("申请挂号：心内科"));
        tapLastRow(chat);
        // Tapping a registration question card only shows a toast with its label; no screen is
        // started.
        assertEquals("申请挂号", lastToast());
        ApplyRegistrationAnswerAttachment answer = new ApplyRegistrationAnswerAttachment();
        answer.setText("挂号成功：心内科 王医生");
        residentSends("res_001", "挂号结果", answer);
        waitFor("answer card", () -> lastRow(chat).contains("挂号成功：心内科 王医生"));
    }
}
