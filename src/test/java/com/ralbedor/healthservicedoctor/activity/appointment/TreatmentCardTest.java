/*
 * Drives the treatment-card picker from the booking screen of hospital H001. The first test adds a
 * card, makes it the default, deletes it, restores the old default and picks a card, checking both
 * the list and the server's card data. The second test checks that an invalid ID number is refused
 * before anything is committed.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.AppointmentLHJKParam;

import org.junit.Test;

import backend.AppointmentRoutes;

public class TreatmentCardTest extends AppointmentTestBase {

    /** The booking screen of H001 as the schedule list opens it, for a patient still to pick. */
    private static AppointmentInfoActivity bookingAtH001() throws Exception {
        // Starts the booking screen from main with only the hospital and register type set.
        MainActivity main = signIn();
        // An empty account means no patient is preset, so the screen falls back to the default
        // card.
        MyApplication.newInstance().appointAccount = "";
        AppointmentLHJKParam params = new AppointmentLHJKParam();
        params.setUnifiedOrgCode("H001");
        params.setRegisterType("ORDINARY");
        AppointmentInfoActivity.startActivity(main, params, "");
        return follow(main, AppointmentInfoActivity.class);
    }

    /**
     * The server's cards of doctor01 at H001, as one string searched with contains.
     */
    private static String cardsOnServer() {
        return AppointmentRoutes.cards(SERVER, "doctor01", "H001");
    }

    @Test
    public void theDoctorAddsSetsDefaultDeletesAndPicksTreatmentCardsOfTheHospital() throws Exception {
        AppointmentInfoActivity info = bookingAtH001();
        waitFor("the default card", () -> text(info, R.id.tv_treatPeople).equals("王建华"));
        tap(info, R.id.rlty_treatPeople);
        // Picks the card route from the patient popup, which starts the card chooser.
        tapInPopup("从就诊卡选择");
        ChooseTreatmentCardNewActivity choose = follow(info, ChooseTreatmentCardNewActivity.class);
        RecyclerView cards = list(choose, R.id.recyclerview);
        assertEquals(2, cards.getAdapter().getItemCount());

        tap(choose, R.id.btn_add_people);
        EditTreatmentCardActivity add = follow(choose, EditTreatmentCardActivity.class);
        ((EditText) add.findViewById(R.id.et_people_name)).setText("赵刚");
        ((EditText) add.findViewById(R.id.et_id_card)).setText("110105199003072813");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13955556666");
        tap(add, R.id.rlty_cardType);
        // The card type is set from its popup before saving.
        tapInPopup("无就诊卡");
        tap(add, R.id.tv_save);
        // Returns the edit screen's result to the chooser, after which the list holds three cards
        // and the server the new one.
        returnResult(choose, add);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertTrue(cardsOnServer().contains("赵刚"));

        row(cards, 2).findViewById(R.id.rb_set_default).performClick();
        // Making a card the default moves it to position 0, so the test waits for the name there.
        waitFor("the new default first", () -> text(row(cards, 0), R.id.tv_people_name).equals("赵刚"));
        // Checks the new card's stored fields side by side, with the field names as the server
        // spells them.
        assertTrue(cardsOnServer().contains("\"Mobile\":\"13955556666\",\"Type\":2,\"Defualt\":true"));
        row(cards, 0).findViewById(R.id.tv_delete).performClick();
        tapInDialog(R.id.btn_submit);
        waitFor("deleted", () -> cards.getAdapter().getItemCount() == 2);
        assertFalse(cardsOnServer().contains("赵刚"));

        // After the delete, 王建华 may be at 0 or 1, so the row is found by name before it is made
        // the default again.
        int wang = text(row(cards, 0), R.id.tv_people_name).equals("王建华") ? 0 : 1;
        row(cards, wang).findViewById(R.id.rb_set_default).performClick();
        waitFor("the default back", () -> text(row(cards, 0), R.id.tv_people_name).equals("王建华"));
        // With 王建华 back at 0, row 1 is the other card, which the next checks expect to be 刘芳.
        tapRow(cards, 1);
        returnResult(info, choose);
        assertEquals("刘芳", text(info, R.id.tv_treatPeople));
        assertEquals("无就诊卡", text(info, R.id.tv_cardType));
    }

    @Test
    public void aCardWithAnInvalidIdNumberIsRefused() throws Exception {
        MainActivity main = signIn();
        // Opens the chooser directly for a result, with the booking screen's request code.
        ChooseTreatmentCardNewActivity.startForResult(main, "H001", AppointmentInfoActivity.CHOOSE_FROMCARD);
        ChooseTreatmentCardNewActivity choose = follow(main, ChooseTreatmentCardNewActivity.class);
        tap(choose, R.id.btn_add_people);
        EditTreatmentCardActivity add = follow(choose, EditTreatmentCardActivity.class);
        ((EditText) add.findViewById(R.id.et_people_name)).setText("钱伟");
        ((EditText) add.findViewById(R.id.et_id_card)).setText("110105199003072810");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13955557777");
        int commits = SERVER.calls("/CommitPersonContent");
        tap(add, R.id.tv_save);
        assertEquals("就诊人身份证号码格式不正确", lastToast());
        assertFalse(add.isFinishing());
        // The edit screen stays open, and no commit request is sent.
        assertEquals(commits, SERVER.calls("/CommitPersonContent"));
    }
}
