package com.alvalin.provider.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class GameData {
    @Id
    private Long id;
    private String template_id;  //课程ID
    private String card_id;  //卡片ID
    private String path;  //path路径 (填色页)
    private String region;//区域
    private String thumb_path;  //缩略图地址
    private String game_id;//gameID
    private String texture_path;//纹理地址
    private Boolean isWaterColor=false;//水彩标识
    private Boolean done=false;//是否填色完成
    private  Boolean isRewarded=false;//是否已领取过打卡星星
    private  Boolean hasWater=true;//是否有水印
    private Boolean hasProgress=false;//是否保存进度
    private Long updateTime=System.currentTimeMillis();//更新时间
    private Long createTime=System.currentTimeMillis();//创建时间
    @Generated(hash = 1167854976)
    public GameData(Long id, String template_id, String card_id, String path,
            String region, String thumb_path, String game_id, String texture_path,
            Boolean isWaterColor, Boolean done, Boolean isRewarded, Boolean hasWater,
            Boolean hasProgress, Long updateTime, Long createTime) {
        this.id = id;
        this.template_id = template_id;
        this.card_id = card_id;
        this.path = path;
        this.region = region;
        this.thumb_path = thumb_path;
        this.game_id = game_id;
        this.texture_path = texture_path;
        this.isWaterColor = isWaterColor;
        this.done = done;
        this.isRewarded = isRewarded;
        this.hasWater = hasWater;
        this.hasProgress = hasProgress;
        this.updateTime = updateTime;
        this.createTime = createTime;
    }
    @Generated(hash = 2134457327)
    public GameData() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getCard_id() {
        return this.card_id;
    }
    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }
    public String getPath() {
        return this.path;
    }
    public void setPath(String path) {
        this.path = path;
    }
    public String getRegion() {
        return this.region;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public String getThumb_path() {
        return this.thumb_path;
    }
    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }
    public String getGame_id() {
        return this.game_id;
    }
    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
    public String getTemplate_id() {
        return this.template_id;
    }
    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }
    public Boolean getDone() {
        return this.done;
    }
    public void setDone(Boolean done) {
        this.done = done;
    }
    public Boolean getIsRewarded() {
        return this.isRewarded;
    }
    public void setIsRewarded(Boolean isRewarded) {
        this.isRewarded = isRewarded;
    }
    public Boolean getHasWater() {
        return this.hasWater;
    }
    public void setHasWater(Boolean hasWater) {
        this.hasWater = hasWater;
    }
    public Boolean getHasProgress() {
        return this.hasProgress;
    }
    public void setHasProgress(Boolean hasProgress) {
        this.hasProgress = hasProgress;
    }
    public Long getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
    public Long getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    public String getTexture_path() {
        return this.texture_path;
    }
    public void setTexture_path(String texture_path) {
        this.texture_path = texture_path;
    }
    public Boolean getIsWaterColor() {
        return this.isWaterColor;
    }
    public void setIsWaterColor(Boolean isWaterColor) {
        this.isWaterColor = isWaterColor;
    }
}
