package com.alvalin.provider.data.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class BIData {
    @Id
    private Long id;

    @Generated
    public BIData(Long id) {
        this.id = id;
    }
    @Generated
    public BIData() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
}
