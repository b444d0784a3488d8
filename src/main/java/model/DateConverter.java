package model;

import java.util.Date;

/** Stores a Date as its epoch milliseconds; null stays null both ways. */
public class DateConverter {

  public Long dateToTimestamp(Date date) {
    return date == null ? null : date.getTime();
  }

  public Date fromTimestamp(Long value) {
    return value == null ? null : new Date(value);
  }
}
