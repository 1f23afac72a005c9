package com.drarino.gm.app.model;

/**
 * Empty base class for data models. It adds no fields or behaviour.
 */
public class BaseModel {


}
