/*
 * Unit tests for the scale's frame protocol, the body-composition calculators and the baby growth
 * table, run without any screen. A dynamic-proxy DeviceListener records the name of every callback
 * it receives and keeps each MeasuredData passed to it, so tests assert on the events and results
 * lists. Each test takes a fresh ProtocolDispatcher from scale(mode), which clears the events left
 * by construction, and feeds it packets built by PacketBuilder. The @Before method saves and
 * restores a current user and then waits for the app's background thread, which MeasureHelper and
 * BodyMetrics tests rely on.
 */
package com.yolanda.cs10.measure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.calc.BabyTableCalc;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.common.calc.MeasuredDataCalc;
import com.yolanda.cs10.measure.ble.BleConnection;
import com.yolanda.cs10.measure.ble.DeviceListener;
import com.yolanda.cs10.measure.ble.FrameParser;
import com.yolanda.cs10.measure.ble.PacketBuilder;
import com.yolanda.cs10.measure.ble.ProtocolDispatcher;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ThreadUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the Measure tab rests on: the scale's frames, the body calculators, the baby table. */
@RunWith(RobolectricTestRunner.class)
public class MeasureRulesTest {
    /**
     * Names of listener methods in call order; cleared by scale() so only callbacks caused by
     * dispatched frames remain.
     */
    private final List<String> events = new ArrayList<>();
    private final List<MeasuredData> results = new ArrayList<>();
    private final DeviceListener listener = (DeviceListener) Proxy.newProxyInstance(DeviceListener.class.getClassLoader(),
            new Class<?>[]{DeviceListener.class}, (proxy, method, args) -> {
                events.add(method.getName());
                // Only a MeasuredData first argument is kept, so results holds completed readings
                // and not other callbacks' values.
                if (args != null && args[0] instanceof MeasuredData) results.add((MeasuredData) args[0]);
                Class<?> type = method.getReturnType();
                // A proxy returning null from a method declared to return a primitive would throw
                // a NullPointerException on unboxing, so each primitive return type gets its zero
                // or false.
                return type == double.class ? 0.0 : type == int.class ? 0 : type == boolean.class ? false : null;
            });
    private User user;

    @Before
    public void currentUser() {
        user = new User();
        user.setServerId(7);
        user.setName("小明");
        user.setHeight(172);
        user.setGender(1);
        // Minus 36 × 366 days gives a man of 36 years, 172 cm, the profile the 23.2 % body-fat
        // figure below is computed for.
        user.setBirthday(DateUtils.addDays(DateUtils.today(), -36 * 366));
        // The user is saved before restoreUser runs, so the restore has a stored user to pick up.
        DataAccess.save2(user);
        CurrentUser.setCurrentUser(null);
        CurrentUser.restoreUser();
        // the app's background thread makes its handler once started (ThreadUtils' class init): wait for it, as the app does
        while (true) {
            try {
                // Throws NullPointerException until the background handler exists, so the loop
                // retries with a yield instead of failing the setup.
                ThreadUtils.runOnBackgroundThread(() -> { });
                break;
            } catch (NullPointerException notYet) {
                Thread.yield();
            }
        }
    }

    private ProtocolDispatcher scale(int mode) {
        // The same proxy serves as the connection's listener and as the dispatcher's listener, so
        // callbacks from either land in events.
        ProtocolDispatcher scale = new ProtocolDispatcher(BleConnection.create(listener), listener);
        scale.setMode(mode);
        events.clear();
        return scale;
    }

    private static byte[] frame(int command, int version, int... values) {
        return PacketBuilder.buildPacket(command, version, values);
    }

    @Test
    public void framesFailingTheChecksumAreDroppedAndVersionPicksTheLayout() {
        ProtocolDispatcher scale = scale(2);
        byte[] bad = frame(0x10, 18, 0x02, 0xBC, 0x00, 0, 0, 0, 0);
        // Changing only the last byte breaks the checksum; the assertion below proves such a frame
        // reaches no listener method at all.
        bad[bad.length - 1]++;
        scale.dispatch(bad);
        assertTrue(events.isEmpty());
        // version 18: weight in tenths [3..4], resistances [6..7] and [8..9], the body computed by MeasuredDataCalc
        scale.dispatch(frame(0x10, 18, 0x02, 0xBC, 0x00, 0, 0, 0, 0));
        // Flag 0x01 marks the final reading: 0x02BC = 700 tenths gives 70.0 kg, 0x01F4 = 500 and
        // 0x01C2 = 450 the two resistances.
        scale.dispatch(frame(0x10, 18, 0x02, 0xBC, 0x01, 0x01, 0xF4, 0x01, 0xC2));
        // The identical final frame sent again yields no second result, as the count of 1 shows.
        scale.dispatch(frame(0x10, 18, 0x02, 0xBC, 0x01, 0x01, 0xF4, 0x01, 0xC2));
        assertEquals(1, results.size());
        assertEquals(70.0, results.get(0).getWeight(), 0.001);
        assertEquals(500, results.get(0).getResistance());
        assertEquals(450, results.get(0).getResistance500());
        assertEquals(23.2, results.get(0).getBodyfat(), 0.001);

        // a fat scale (version 1) sends its own values: weight, fat, subfat, water, muscle in tenths, visfat and bone raw
        results.clear();
        scale = scale(2);
        scale.dispatch(frame(0x10, 1, 0x02, 0x58, 0x00, 0, 0, 0, 0));
        // Traced values: 0x0258 = 600 gives 60.0 kg, 0x00D2 = 210 gives 21.0, 0x0096 = 150 gives
        // 15.0, 7 is visceral fat, 0x0226 = 550 gives 55.0, 0x01C2 = 450 gives 45.0 and 25 is
        // bone.
        scale.dispatch(frame(0x10, 1, 0x02, 0x58, 0x02, 0x00, 0xD2, 0x00, 0x96, 7, 0x02, 0x26, 0, 0, 0, 0x01, 0xC2, 25, 0));
        MeasuredData fat = results.get(0);
        assertEquals(60.0, fat.getWeight(), 0.001);
        assertEquals(21.0, fat.getBodyfat(), 0.001);
        assertEquals(15.0, fat.getSubfat(), 0.001);
        assertEquals(7, fat.getVisfat());
        assertEquals(55.0, fat.getWater(), 0.001);
        assertEquals(45.0, fat.getMuscle(), 0.001);
        assertEquals(25.0, fat.getBone(), 0.001);

        // 0x81 in the version byte: the battery is low
        events.clear();
        scale = scale(2);
        scale.dispatch(frame(0x10, 0x81, 0, 0, 0, 0));
        assertEquals(List.of("onLowPower"), events);
    }

    @Test
    public void weightDataScalesSendHundredthsOrTenthsAsTheirFirstFrameSays() {
        for (int unit = 0; unit <= 1; unit++) {
            results.clear();
            ProtocolDispatcher scale = scale(9);
            // An empty scan record is set as the frame parser before frames of this scale type are
            // dispatched.
            scale.setFrameParser(new FrameParser(new byte[0]));
            // 0x12 skips the checksum: its last byte may be anything
            byte[] first = frame(0x12, 21, 0, 0, 0, 0, 0, 0, 0, unit);
            first[first.length - 1] = 0;
            scale.dispatch(first);
            scale.dispatch(frame(0x10, 21, 0x1A, 0xC2, 0x01, 0x01, 0xF4, 0x01, 0xC2));
            assertEquals(unit == 1 ? 68.5 : 685.0, results.get(0).getWeight(), 0.001);
        }
        // a basic scale (type 3) sends only the weight
        results.clear();
        ProtocolDispatcher scale = scale(3);
        // A frame built by PacketBuilder gives no result for type 3; only the hand-laid six-byte
        // packet below is read.
        scale.dispatch(frame(0x10, 1, 0x02, 0x58));
        assertEquals(0, results.size());
        byte[] basic = {0x10, 0x01, 0, 0x02, 0x58, 0};
        // The checksum is the sum of the other bytes, 16 + 1 + 2 + 88 = 107; 0x0258 = 600 tenths
        // gives 60.0 kg.
        basic[5] = (byte) (0x10 + 0x01 + 0x02 + 0x58);
        scale.dispatch(basic);
        assertEquals(60.0, results.get(0).getWeight(), 0.001);
    }

    @Test
    public void framesFromTheScanRecordStopAtABadLengthAndPacketsCarryTheirChecksum() {
        // Length-prefixed records: length 2 with type 0x01 holds payload [5]; length 11 with type
        // 0xFF holds ten bytes whose fourth is 3; length 9 with type 0x02 has one byte left, so
        // findFrame returns null for it.
        FrameParser parser = new FrameParser(new byte[]{2, 0x01, 5, 11, (byte) 0xFF, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 9, 0x02, 1});
        assertEquals(3, parser.findFrame((byte) 0xFF).payload[3]);
        assertEquals(5, parser.findFrame((byte) 0x01).payload[0]);
        assertNull(parser.findFrame((byte) 0x02));
        // the user packet: height and age clamped to 60..220 and 6..80
        User tall = new User();
        tall.setHeight(230);
        tall.setGender(1);
        // 90 × 366 days back gives an age of 90, clamped to 80 as the 230 cm height is clamped to
        // 220.
        tall.setBirthday(DateUtils.addDays(DateUtils.today(), -90 * 366));
        // The checksum sums to 328 and the byte cast keeps 72, its value modulo 256.
        assertArrayEquals(new byte[]{17, 8, 1, (byte) 220, 80, 1, 1, (byte) (17 + 8 + 1 + 220 + 80 + 1 + 1)},
                PacketBuilder.buildUserPacket(17, 1, tall));
    }

    @Test
    public void bodyCompositionFollowsTheBioimpedanceEquations() {
        MeasuredDataCalc calc = new MeasuredDataCalc();
        // a woman of 30, 160 cm, 55 kg, 600 ohm, waist 80 (NHANES III, Sun 2003; Katch-McArdle BMR)
        calc.init(160, 30, 0, 80, 90, 55, 600, 550, 2);
        assertEquals(29.08, calc.getBodyfat(), 0.01);
        assertEquals(53.02, calc.getWater(), 0.01);
        assertEquals(1212.5, calc.getBmr(), 0.1);
        assertEquals(39.01, calc.getLbm(), 0.01);
        assertEquals(10, calc.getVisfat());
        // the 500 resistance stands in for a missing 50, and without either all is 0
        MeasuredDataCalc other = new MeasuredDataCalc();
        // A zero first resistance with 600 in the second place gives the same body fat as 600 in
        // the first place.
        other.init(160, 30, 0, 80, 90, 55, 0, 600, 2);
        assertEquals(calc.getBodyfat(), other.getBodyfat(), 0.0001);
        // With both resistances zero, body fat and visceral fat both come out as 0.
        other.init(160, 30, 0, 80, 90, 55, 0, 0, 2);
        assertEquals(0, other.getBodyfat(), 0);
        assertEquals(0, other.getVisfat());
    }

    @Test
    public void resultsOutOfRangeAreMarkedAndClamped() {
        // a resistance outside 100..1000 gives the default 5 % and no score
        MeasuredData data = new MeasuredData();
        data.setWeight(70);
        data.setResistance(1200);
        data.setResistance500(450);
        // The third argument is 0 here; the baby case below passes the first weight through it.
        MeasureHelper.calculate(user, data, 0);
        assertEquals(5, data.getBodyfat(), 0);
        assertEquals(0, data.getScore(), 0);
        assertTrue(!MeasureHelper.isValidResult(data));
        // visceral fat is kept within 1..30
        user.setWaistline(150);
        data = new MeasuredData();
        data.setWeight(70);
        data.setResistance(500);
        data.setResistance500(450);
        MeasureHelper.calculate(user, data, 0);
        assertEquals(30, data.getVisfat());
        // A positive score shows this reading counts as valid, unlike the 1200-ohm one above.
        assertTrue(data.getScore() > 0);
        // a baby-mode user gets only the difference to the first weight
        user.setUserType(3);
        data = new MeasuredData();
        data.setWeight(72.6);
        data.setResistance(500);
        MeasureHelper.calculate(user, data, 60.0);
        // 72.6 − 60.0 = 12.6 kg is stored as the weight and no body fat is computed for the baby
        // type.
        assertEquals(12.6, data.getWeight(), 0.001);
        assertEquals(0, data.getBodyfat(), 0);
    }

    @Test
    public void aTallLightUserGetsTheLowestBodyFatNotANegativeOne() {
        user.setHeight(190);
        user.setWaistline(70);
        user.setHip(100);
        // At 190 cm and 50 kg the body-fat estimate is held at its lowest value of 5.1 rather than
        // going below it.
        MeasuredData data = BodyMetrics.buildMeasurement(user, 50);
        assertEquals(5.1, data.getBodyfat(), 0.001);
    }

    @Test
    public void babyTableGivesTheWhoRangeForTheAgeAndNothingFromThreeYears() {
        String[] newborn = BabyTableCalc.calcTable(0, new Date());
        // The range for a newborn boy: the low bound, then the high bound, each followed by
        // weight, length and head circumference.
        assertArrayEquals(new String[]{"偏低", "2.4kg", "45.4cm", "31.7cm", "偏高", "4.2kg", "52.9cm", "36.1cm"}, newborn);
        // At three years the table returns null instead of a range.
        assertNull(BabyTableCalc.calcTable(1, DateUtils.addDays(DateUtils.today(), -3 * 366)));
    }
}
