/*
 * Checks that MyCustomAttachParser turns each custom card's JSON back into the same class with
 * identical JSON, and that it gives null for an unknown type or text that is not JSON.
 */
package com.netease.nim.demo.session.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.ralbedor.healthservicedoctor.AppTestBase;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class MyCustomAttachParserTest extends AppTestBase {

    /**
     * Sets params and a fixed title on the card and returns it, so cards can be built inline in
     * the array below.
     */
    private static <T> MyCustomAttachment<T> card(MyCustomAttachment<T> card, T params) {
        card.setParams(params);
        card.setText("卡片标题");
        return card;
    }

    @Test
    public void everyCardTheAppSendsOrShowsIsParsedBackIntoItsClass() {
        Map<String, String> params = Collections.singletonMap("Id", "F9");
        // Both symptom cards take a Long form id; the other five take a map of strings.
        MyCustomAttachment<?>[] cards = {
                card(new MyCustomSymptomAttachment(), 5L), card(new MyCustomSymptomAnswerAttachment(), 5L),
                card(new MedicalFormQuestionAttachment(), params), card(new MedicalFormAnswerAttachment(), params),
                card(new ApplyRegistrationQuestionAttachment(), params), card(new ApplyRegistrationAnswerAttachment(), params),
                card(new ChestPainAttachment(), Collections.singletonMap("patientId", "P001"))};
        MyCustomAttachParser parser = new MyCustomAttachParser();
        for (MyCustomAttachment<?> card : cards) {
            // Each card is serialised and then parsed again. Both the class and a second
            // serialisation must match, and the card's type names the failing case.
            MsgAttachment back = parser.parse(card.toJson(true));
            assertEquals(card.getType(), card.getClass(), back.getClass());
            assertEquals(card.toJson(true), back.toJson(true));
        }
    }

    @Test
    public void anUnknownTypeOrBrokenJsonGivesNoAttachment() {
        MyCustomAttachParser parser = new MyCustomAttachParser();
        // Both an unknown type and input that is not JSON must give null rather than throw.
        assertNull(parser.parse("{\"type\":\"Unknown\",\"text\":\"x\"}"));
        assertNull(parser.parse("not json"));
    }
}
