package com.pelvivan.model;

import java.io.Serializable;

/********************* 
 * 类说明 : 我的收藏数据发生变化
 */
public class EventBusCollectChange implements Serializable {

}
