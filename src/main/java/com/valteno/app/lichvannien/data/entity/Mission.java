/*
 * Plain mutable mission record, not annotated for Gson, whose cloneSelf makes a field-by-field
 * copy so a caller can change the copy, for example isCompleted, without touching the original.
 */
package com.valteno.app.lichvannien.data.entity;

public class Mission {
    public String title;
    public String sku;
    public String sponsoredTranslation;
    public String callAction;
    public String iconUrl;
    public int gift;
    public boolean isCompleted;

    public String action;
    public String type;

    /**
     * The copy is shallow, but every field is a primitive or an immutable String. A field added to
     * the class must be added here too, or clones leave it at its default.
     */
    public Mission cloneSelf() {
        Mission mission = new Mission();

        mission.title = this.title;
        mission.sku = this.sku;
        mission.sponsoredTranslation = this.sponsoredTranslation;
        mission.callAction = this.callAction;
        mission.iconUrl = this.iconUrl;
        mission.gift = this.gift;
        mission.isCompleted = this.isCompleted;
        mission.action = this.action;
        mission.type = this.type;

        return mission;
    }
}
