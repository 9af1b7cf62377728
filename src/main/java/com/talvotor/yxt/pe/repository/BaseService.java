package com.talvotor.yxt.pe.repository;

/**
 * 基本服务抽象类
 */
public abstract class BaseService {

}
