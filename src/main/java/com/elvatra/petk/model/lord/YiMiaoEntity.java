/*
 * Serializable vaccination record for a pet: the vaccine id, name, detail and time, a status code
 * and name, the pet's birthday and age, and a key. Jackson annotations map the JSON keys name,
 * status_id_name, age and synopsis onto fields with different names. The time is kept as a String
 * and turned into milliseconds by a lenient parser. The public action field carries one of the
 * class's event codes.
 */
package com.elvatra.petk.model.lord;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class YiMiaoEntity implements Serializable {

    /**
     * Codes 1 to 3 are the values for action, which defaults to 0 and so matches none of them
     * until it is set.
     */
    public static final int EVENT_DEL = 2;
    public static final int EVENT_UPDDATE = 3;

    public static final int EVENT_ADD = 1;

    public int action;

    public String getVaccin_time() {
        return vaccin_time;
    }

    /**
     * Parses vaccin_time as a whole number of seconds and multiplies it by 1000, e.g. "1547128880"
     * gives 1547128880000. Null, empty or non-integer text such as "1.5" returns 0.
     */
    public long getVaccin_time1000() {
        long l = 0;
        try {
            l = Long.parseLong(vaccin_time) * 1000;
        } catch (Exception e) {
        }
        return l;
    }

    private String pet_id;

    private String vaccin_time;
    /**
     * Jackson reads and writes this field under the JSON key name instead of vaccin_name. The next
     * three annotations rename status_name, pet_age and vaccin_detail the same way, so changing a
     * key here changes the JSON format.
     */
    @JsonProperty(value = "name")
    private String vaccin_name;
    @JsonProperty(value = "status_id_name")
    private String status_name;
    private String pet_birthday;
    @JsonProperty(value = "age")
    private String pet_age;
    @JsonProperty(value = "synopsis")
    private String vaccin_detail;
    private String status_id;
    private String key_id;
    private String vaccin_id;

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getPet_birthday() {
        return pet_birthday;
    }

    public void setPet_birthday(String pet_birthday) {
        this.pet_birthday = pet_birthday;
    }

    public String getVaccin_detail() {
        return vaccin_detail;
    }

    public void setVaccin_detail(String vaccin_detail) {
        this.vaccin_detail = vaccin_detail;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getPet_age() {
        return pet_age;
    }

    public void setPet_age(String pet_age) {
        this.pet_age = pet_age;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getVaccin_id() {
        return vaccin_id;
    }

    public void setVaccin_id(String vaccin_id) {
        this.vaccin_id = vaccin_id;
    }

    public void setVaccin_time(String vaccin_time) {
        this.vaccin_time = vaccin_time;
    }

    public String getVaccin_name() {
        return vaccin_name;
    }

    public void setVaccin_name(String vaccin_name) {
        this.vaccin_name = vaccin_name;
    }
}
