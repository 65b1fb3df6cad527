/*
 * Describes one food entry within a user's food record: which food, its kind, dish style, amount
 * and unit, picture and time. food_type takes the FOOD_TYPE_* codes 1 to 4 and dish_type the
 * DISH_TYPE_* codes 0 to 2, and the setters store any int without checking. Jackson fills the
 * fields by their snake_case names, skips unknown keys and leaves null Strings out when writing.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 每种个人饮食记录
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PwEyUserFoodsRelation extends JacksonBeanBase {

    /**
     * 主食
     */
    public static final int FOOD_TYPE_PRINCIPLE = 1;
    /**
     * 蔬菜
     */
    public static final int FOOD_TYPE_VAGETABLE = 2;
    /**
     * 水果
     */
    public static final int FOOD_TYPE_FROONT = 3;
    /**
     * 零食
     */
    public static final int FOOD_TYPE_VINE = 4;
    /**
     * 适中
     */
    public static final int DISH_TYPE_MIDDLE = 0;
    /**
     * 清淡
     */
    public static final int DISH_TYPE_WEAK = 1;
    /**
     * 美味
     */
    public static final int DISH_TYPE_DARK = 2;

    /**
     * uf_id[描述：饮食记录编号]
     */
    private String uf_id;

    /**
     * food_id[描述：食材编号]
     */
    private int food_id;

    /**
     * unit_id[描述：单位编号]
     */
    private int unit_id;
    /**
     * unit_name[描述：单位名称]
     */
    private String unit_name;
    /**
     * amount[描述：数量]
     */
    private int amount;
    /**
     * food_type[描述：类型，1主食，2蔬菜，3水果，4零食]
     */
    private int food_type;
    /**
     * food_name[描述：食材名称]
     */
    private String food_name;
    /**
     * image_url[描述：修改后的图片url]
     */
    private String image_url;
    /**
     * created_time[描述：时间]
     */
    private String created_time;
    /**
     * dish_type[描述：菜品类型]
     */
    private int dish_type;

    /**
     * A whole-number count in the unit given by unit_id and unit_name; fractions cannot be held.
     */
    public int getAmount() {
        return amount;
    }

    public String getCreated_time() {
        return created_time;
    }

    /**
     * Because the field is an int and DISH_TYPE_MIDDLE is 0, a missing dish_type key reads back as
     * the middle style, not as unknown.
     */
    public int getDish_type() {
        return dish_type;
    }

    public int getFood_id() {
        return food_id;
    }

    public String getFood_name() {
        return food_name;
    }

    /**
     * A missing key gives 0, which matches no FOOD_TYPE_* code, so a switch on this value needs a
     * default branch.
     */
    public int getFood_type() {
        return food_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUf_id() {
        return uf_id;
    }

    /**
     * unit_id and unit_name are set separately, and nothing here keeps them matched.
     */
    public int getUnit_id() {
        return unit_id;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public void setDish_type(int dish_type) {
        this.dish_type = dish_type;
    }

    public void setFood_id(int food_id) {
        this.food_id = food_id;
    }

    public void setFood_name(String food_name) {
        this.food_name = food_name;
    }

    public void setFood_type(int food_type) {
        this.food_type = food_type;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setUf_id(String uf_id) {
        this.uf_id = uf_id;
    }

    public void setUnit_id(int unit_id) {
        this.unit_id = unit_id;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

}
