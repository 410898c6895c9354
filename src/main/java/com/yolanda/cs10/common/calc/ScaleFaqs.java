/*
 * Builds, on each call, a fresh ordered list of twenty question-and-answer pairs in Chinese. The
 * entries cover using a scale that measures weight and body composition, pairing it with a phone
 * app over Bluetooth, and what its readings mean. Each entry is a new QuestionAnswer filled
 * through its two setters and appended in the order of the number written at the start of its
 * question text. Nothing is stored between calls, so each caller gets its own list.
 */
package com.yolanda.cs10.common.calc;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields or state, and its only member is static, so callers use it without creating an
 * instance.
 */
public class ScaleFaqs {


    /**
     * Returns a new ArrayList of twenty entries, where position zero holds question 1 and position
     * nineteen holds question 20.
     */
    public static List<QuestionAnswer> buildFaqList() {
        // The list must start empty because every add below passes an explicit index equal to the
        // list's size at that moment.
        List<QuestionAnswer> qaList = new ArrayList<QuestionAnswer>();
        QuestionAnswer qa1 = new QuestionAnswer();
        // The displayed number is part of the question string itself and is not derived from the
        // list position, so moving an entry means editing both its index and its text prefix.
        qa1.setQuestion("1、设备屏幕为何不亮？");
        // Answers with several points separate them with newline characters, leaving line layout
        // to whatever displays the text.
        qa1.setAnswer("A、电池电量是否足够。\nB、检查电池是否已装好。");
        // add(index, element) with an index equal to the size acts as an append, so index 0 is
        // valid here on the empty list. An index larger than the current size throws
        // IndexOutOfBoundsException, so inserting or removing an entry in the middle means
        // renumbering every later index.
        qaList.add(0, qa1);

        QuestionAnswer qa2 = new QuestionAnswer();
        qa2.setQuestion("2、为何移动后，称重会重接近2kg？");
        qa2.setAnswer("称重完成后，秤会进入归零复位，如果在归零复位前提起秤，会导致将秤本身重量排除在归零复位外，再次称重时就会将秤本身重量叠加到人体重量上面。所以在秤移动后，可以先踩踩秤，让秤进入复位归零，２-３秒后就可以测试啦。如果您的秤平常都不会移动的话，那就没问题可以直接测试。");
        qaList.add(1, qa2);

        QuestionAnswer qa3 = new QuestionAnswer();
        qa3.setQuestion("3、电池能用多久？");
        qa3.setAnswer("标配电池按照一天测试４次计，大概能够用到一年。如果是更换的电池跟选择电池的材质及型号有关系。");
        qaList.add(2, qa3);

        QuestionAnswer qa4 = new QuestionAnswer();
        qa4.setQuestion("4、是否合适孕妇使用？");
        qa4.setAnswer("未有任何科学证明体脂肪测试对孕妇有损伤，但也没有任何科学证明体脂肪测试对孕妇没有损伤。建议穿鞋仅测量体重。");
        qaList.add(3, qa4);

        QuestionAnswer qa5 = new QuestionAnswer();
        qa5.setQuestion("5、体脂肪率等这些是怎么计算出来的？");
        qa5.setAnswer("采用生物电阻抗法（BIA），将非常微弱的交流电流导入人体，然后根据体内情况测量得出人体阻抗。通过专用算法计算出人体内各项参数的指标。");
        qaList.add(4, qa5);

        QuestionAnswer qa6 = new QuestionAnswer();
        qa6.setQuestion("6、BMI、脂肪率等这些参数是什么意思？");
        qa6.setAnswer("BMI：身体质量指数，国际上常用的衡量人体胖瘦程度以及是否健康的一个标准。\n脂肪率：人体内脂肪所占的比例。\n肌肉量：人体内的肌肉比例，是消耗热量的重要组织。\n内脏脂肪等级：内脏脂肪堆积的程度。\n基础代谢量：人体在非活动状态下，维持生命所需必须消耗的能量。\n水分率：水分在身体中占的比例。\n骨量：骨量是指单位体积内，骨组织包括骨矿物质（钙、磷等）和骨基质（骨胶原、蛋白质、无机盐等）含量。\n皮下脂肪率：贮存于皮下的脂肪组织。\n体年龄：反映身体机能的一个指标。");
        qaList.add(5, qa6);

        QuestionAnswer qa7 = new QuestionAnswer();
        qa7.setQuestion("7、数据不正确，数据波动太大？");
        qa7.setAnswer("测量的数据跟环境及人体状况有较大关系。需要确保秤放在平稳而坚硬的地板。人的一天随着水份变化会影响体重和脂肪率，一天的数据会出现波动。所以尽量在每天同一时间同一条件下测量会更精确，测量时赤脚并尽量穿轻薄衣服。");
        qaList.add(6, qa7);

        QuestionAnswer qa8 = new QuestionAnswer();
        qa8.setQuestion("8、为何要光脚测量？");
        qa8.setAnswer("采用的生物电阻抗法需要测试人体电阻，所以需要光脚，同时尽可能保证干净。");
        qaList.add(7, qa8);

        QuestionAnswer qa9 = new QuestionAnswer();
        qa9.setQuestion("9、为什么我的手机蓝牙跟设备连接不上？");
        qa9.setAnswer("A、手机是否已经打开蓝牙，APP上有提示蓝牙未打开标识。\nB、是否之前已绑定过一台悦衡设备。如果手机已绑定一台悦衡设备，需要新增设备，需要在系统上按新增设备的方式操作。\nC、手机使用的系统及机型是否符合推荐：android4.3以上、需要支持蓝牙4.0。\nD、手机蓝牙是否已连接到其他蓝牙设备上了。\nE、重启一下手机蓝牙或者重启一下手机。");
        qaList.add(8, qa9);

        QuestionAnswer qa10 = new QuestionAnswer();
        qa10.setQuestion("10、为什么测试完成之后，当秤上的屏幕熄灭后再打开APP无法接受数据？");
        qa10.setAnswer("A、需要正确测量出脂肪率才能在秤的屏关闭后还能正确上传。\nB、正确测量完成后在５分钟内能正常上传数据，超过5分钟秤的蓝牙会关闭。");
        qaList.add(9, qa10);

        QuestionAnswer qa11 = new QuestionAnswer();
        qa11.setQuestion("11、为什么称重完成之后，5分钟内能接收数据，5分钟之后就不能接受数据？");
        qa11.setAnswer("A、如果需要长时间能接收数据，必须保持蓝牙一直在发放信号，从使用角度考虑，用户在测量完后，舒服地躺在床上或者沙发上打开手机慢慢查看，５分钟时间足够。从环保角度考虑蓝牙一直在发送信号，等待接收数据会比较耗电。\nB、从另一方面考虑，目前家庭使用无线设备越来越多，如果长时间在传播，有可能会影响其他无线设备的正常使用。同时作为高频传输信号，在家里少一个还是比较好的，对于辐射虽然砖家都说没影响，但是大家懂的……");
        qaList.add(10, qa11);

        QuestionAnswer qa12 = new QuestionAnswer();
        qa12.setQuestion("12、为什么要正确测量出脂肪率才能实现秤的屏关闭后数据还能上传到手机？");
        qa12.setAnswer("大部分用户比较喜欢随时测量体重，我们提供LED屏显示体重可以方便用户快捷查看体重，无需要再打开手机，如果每次仅作体重测量都保持长时间的蓝牙连接，既不环保，也仅能在APP上显示体重。");
        qaList.add(11, qa12);

        QuestionAnswer qa13 = new QuestionAnswer();
        qa13.setQuestion("13、秤屏幕最上角的弧形LED在转是什么意思？");
        qa13.setAnswer("是在测试脂肪，先测试体重，当体重数值在闪动的时候，说明已锁定体重了，如果您只是想看一下体重，此时就可以下秤了，如果您想测试脂肪，就需要等弧形的LED灯转动停止才表示测试完成。");
        qaList.add(12, qa13);

        QuestionAnswer qa14 = new QuestionAnswer();
        qa14.setQuestion("14、为什么放在不同的地面上，称重数据不一样？");
        qa14.setAnswer("因为高精度传感器高度敏感，地面不平，或者放置在毛毯、软垫等柔软的表面，会导致数据不准确。");
        qaList.add(13, qa14);

        QuestionAnswer qa15 = new QuestionAnswer();
        qa15.setQuestion("15、电流通过人体会不会有危险？");
        qa15.setAnswer("是非常弱的电流，不会造成任何影响。但是需要注意绝对不要与起搏器等体内植入医用器械、人工肺等用于维持生命医用器械及心电图等佩戴型医用器械合用，以上器械很可能由于误操作、事故等对身体造成明显伤害。");
        qaList.add(14, qa15);

        QuestionAnswer qa16 = new QuestionAnswer();
        qa16.setQuestion("16、安卓支持什么系统，支持那些手机");
        qa16.setAnswer("Android系统支持android4.3，蓝牙4.0以上机型，代表机型有：三星S5 ，Note3，华为G6，HTC Desire816等");
        qaList.add(15, qa16);

        QuestionAnswer qa17 = new QuestionAnswer();
        qa17.setQuestion("17、一台悦衡设备能否与多台手机或者平板连接？");
        qa17.setAnswer("支持与多台APP终端连接，但是不能在同一时间连接，如果已经有一台终端已连接秤，需要连接另一台，需要将已连接秤的终端退出APP，断开蓝牙连接。才能连接另一台。");
        qaList.add(16, qa17);

        QuestionAnswer qa18 = new QuestionAnswer();
        qa18.setQuestion("18、一台手机或者平板能否连接多台悦衡设备？");
        qa18.setAnswer("在初次使用悦衡设备时，打开APP并打开设备会自动进行设备绑定，设备与手机绑定后，手机仅能连接该设备，如果手机需要连接另一台设备，需要在设置菜单里面添加绑定设备。");
        qaList.add(17, qa18);

        QuestionAnswer qa19 = new QuestionAnswer();
        qa19.setQuestion("19、为何未满18周岁有些指标测试不出来？");
        qa19.setAnswer("未成年人未发育完全，内脏脂肪、肌肉量、骨量及体年龄测试均不准确，所以未显示出来。");
        qaList.add(18, qa19);

        QuestionAnswer qa20 = new QuestionAnswer();
        qa20.setQuestion("20、为何未满10周岁有些指标测试不出来？");
        qa20.setAnswer("儿童在成长期指标测试不准确，所以仅能显示体重。");
        // Index 19 is the last slot, which brings the size to 20.
        qaList.add(19, qa20);
        // The caller gets a mutable ArrayList, but changing it affects no other caller because
        // each call builds a separate list.
        return qaList;
    }
}
