package com.yolanda.cs10.common.calc;

/**
 * 人体成分计算器：由身高、年龄、性别、腰围、臀围、体重和两个阻抗值算出各项成分。
 *
 * Methods used (published bioimpedance and anthropometric equations):
 * <ul>
 * <li>Fat-free mass and total body water: Sun SS et al., "Development of bioelectrical impedance
 * analysis prediction equations for body composition with the use of a multicomponent model for
 * use in epidemiologic surveys", Am J Clin Nutr 2003;77:331-340 (NHANES III equations, resistance
 * at 50 kHz, height in cm, weight in kg).
 * <ul>
 * <li>FFM men = -10.678 + 0.652 H²/R + 0.262 W + 0.015 R; women = -9.529 + 0.696 H²/R + 0.168 W + 0.016 R</li>
 * <li>TBW men = 1.203 + 0.449 H²/R + 0.176 W; women = 3.747 + 0.450 H²/R + 0.113 W</li>
 * </ul></li>
 * <li>Body fat = weight - FFM.</li>
 * <li>Skeletal muscle: Janssen I et al., "Estimation of skeletal muscle mass by bioelectrical
 * impedance analysis", J Appl Physiol 2000;89:465-471: SM = 0.401 H²/R + 3.825 sex - 0.071 age + 5.102.</li>
 * <li>BMR: Katch-McArdle, BMR = 370 + 21.6 FFM (kcal/day).</li>
 * <li>Bone and protein: the multicompartment split of the fat-free mass (FFM = water + protein +
 * mineral), with the mineral of the reference body taken as 6.8 % of the FFM, of which the bone
 * (osseous) mineral is 5.6 % of the FFM; protein is what is left after water and mineral.</li>
 * <li>Visceral fat level: the abdominal cross-section grows with the square of the waist; the
 * level is scaled so that a waist-to-height ratio of 0.5 (Ashwell &amp; Hsieh 2005 boundary) is
 * level 10, the first level that VisceralFatEvaluator rates high. Without a waist the BMI is used
 * the same way, with BMI 25 (WHO overweight boundary) as level 10.</li>
 * <li>Subcutaneous fat: the body fat less the visceral share, taken as 1 % of the fat per level.</li>
 * </ul>
 * The same equations serve every scale type, and none of them takes the hip. The 500 resistance is used when no 50 resistance
 * was measured. With no resistance at all every value is 0.
 */
public class MeasuredDataCalc {

    private double bodyfat;// 体脂率 %
    private double water;// 水分 %
    private double bmr;// 基础代谢 kcal
    private double subfat;// 皮下脂肪 %
    private double muscle;// 骨骼肌率 %
    private double bone;// 骨量 kg
    private double egg;// 蛋白质 %
    private double lbm;// 去脂体重 kg
    private int visfat;// 内脏脂肪等级

    /**
     * @param height 身高 cm
     * @param age    年龄
     * @param gender 性别 1:男 0:女
     * @param waist  腰围 cm，0 表示未填写
     * @param hip    臀围 cm，0 表示未填写
     * @param weight 体重 kg
     * @param r50    50kHz 阻抗
     * @param r500   第二个频率的阻抗
     * @param type   秤的类型
     */
    public void init(int height, int age, int gender, int waist, int hip, double weight, int r50, int r500, int type) {
        double resistance = r50 > 0 ? r50 : r500;
        if (resistance <= 0 || height <= 0 || weight <= 0) {
            bodyfat = water = bmr = subfat = muscle = bone = egg = lbm = 0;
            visfat = 0;
            return;
        }
        boolean male = gender == 1;
        double index = height * height / resistance;// 阻抗指数 H²/R

        // 去脂体重
        double ffm;
        double tbw;
        if (male) {
            ffm = -10.678 + 0.652 * index + 0.262 * weight + 0.015 * resistance;
            tbw = 1.203 + 0.449 * index + 0.176 * weight;
        } else {
            ffm = -9.529 + 0.696 * index + 0.168 * weight + 0.016 * resistance;
            tbw = 3.747 + 0.450 * index + 0.113 * weight;
        }
        // The fat-free mass can be neither more than the weight nor less than the water it holds.
        ffm = Math.min(ffm, weight);
        tbw = Math.min(tbw, ffm);
        lbm = ffm;
        bodyfat = (weight - ffm) / weight * 100;
        water = tbw / weight * 100;

        // 骨骼肌
        double skeletalMuscle = 0.401 * index + (male ? 3.825 : 0) - 0.071 * age + 5.102;
        muscle = Math.max(skeletalMuscle, 0) / weight * 100;

        // 基础代谢
        bmr = 370 + 21.6 * ffm;

        // 骨量与蛋白质
        double mineral = 0.068 * ffm;
        bone = 0.056 * ffm;
        egg = Math.max(ffm - tbw - mineral, 0) / weight * 100;

        // 内脏脂肪等级
        double level;
        if (waist > 0) {
            double ratio = (double) waist / height / 0.5;
            level = 10 * ratio * ratio;
        } else {
            double bmi = weight / (height / 100.0 * height / 100.0);
            double ratio = bmi / 25;
            level = 10 * ratio * ratio;
        }
        visfat = (int) Math.round(level);

        // 皮下脂肪
        subfat = bodyfat * (1 - Math.min(visfat, 100) / 100.0);
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public double getWater() {
        return water;
    }

    public double getBmr() {
        return bmr;
    }

    public double getSubfat() {
        return subfat;
    }

    public double getMuscle() {
        return muscle;
    }

    public double getBone() {
        return bone;
    }

    public double getEgg() {
        return egg;
    }

    public double getLbm() {
        return lbm;
    }

    public int getVisfat() {
        return visfat;
    }
}
