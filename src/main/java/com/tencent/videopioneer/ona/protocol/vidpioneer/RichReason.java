/*
 * Holds one reason record (text, a person, id, time, icon URL, type and a collection id) as a JCE
 * struct. readFrom and writeTo bind each field to a fixed tag from 0 to 6, so both methods must
 * keep the same tag numbers for data to round-trip. The display methods print the same seven
 * fields in the same order, and equals compares all seven.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RichReason extends JceStruct implements Cloneable
{
  /**
   * Template object passed to the stream at tag 1 so it knows which struct type to decode for
   * person; being static, one instance serves every RichReason.
   */
  static PersonalInfo cache_person = new PersonalInfo();
  public String content = "";
  public String id = "";
  public String iconUrl = "";

  public PersonalInfo person = null;
  public long time = 0L;
  public int type = 0;

  public RichReason()
  {
  }

  /**
   * Every field is assigned as given; no argument is checked for null, so a null here reaches
   * writeTo unchanged.
   */
  public RichReason(String content, PersonalInfo person, String id, long time, String iconUrl, int type,String collectId)
  {
    this.content = content;
    this.person = person;
    this.id = id;
    this.time = time;
    this.iconUrl = iconUrl;
    this.type = type;
    this.collectId = collectId;
  }

  public String className()
  {
    return "vidpioneer.RichReason";
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.content, "content");
    displayer.display(this.person, "person");
    displayer.display(this.id, "id");
    displayer.display(this.time, "time");
    displayer.display(this.iconUrl, "iconUrl");
    displayer.display(this.type, "type");
    displayer.display(this.collectId, "collectId");
  }

  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // The flag is true for every field but collectId, the last one printed, which ends the simple
    // listing.
    displayer.displaySimple(this.content, true);
    displayer.displaySimple(this.person, true);
    displayer.displaySimple(this.id, true);
    displayer.displaySimple(this.time, true);
    displayer.displaySimple(this.iconUrl, true);
    displayer.displaySimple(this.type, true);
    displayer.displaySimple(this.collectId, false);
  }

  public boolean equals(Object other)
  {
    boolean equal = false;
    if (other != null)
    {
      RichReason reason = (RichReason)other;
      // Two reasons match only when all seven fields are equal by JceUtil.equals, which covers the
      // long and int fields as well as the strings and person.
      if (JceUtil.equals(this.content, reason.content)
          && JceUtil.equals(this.person, reason.person)
          && JceUtil.equals(this.id, reason.id)
          && JceUtil.equals(this.time, reason.time)
          && JceUtil.equals(this.iconUrl, reason.iconUrl)
          && JceUtil.equals(this.type, reason.type)
          && JceUtil.equals(this.collectId, reason.collectId))
      {
        equal = true;
      }
    }
    return equal;
  }

  public String fullClassName()
  {
    return "com.tencent.videopioneer.ona.protocol.vidpioneer.RichReason";
  }

  public String getContent()
  {
    return this.content;
  }

  public String getIconUrl()
  {
    return this.iconUrl;
  }

  public String getId()
  {
    return this.id;
  }

  public PersonalInfo getPerson()
  {
    return this.person;
  }

  public long getTime()
  {
    return this.time;
  }

  public int getType()
  {
    return this.type;
  }

  /**
   * Every call prints a stack trace and returns 0, so all instances produce the same hash.
   */
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return 0;
  }

  public void readFrom(JceInputStream in)
  {
    // Tags 0 and 1 are read as required, tags 2 to 6 as optional; for time and type the current
    // field value is passed in as the default kept when the tag is absent.
    this.content = in.readString(0, true);
    this.person = ((PersonalInfo)in.read(cache_person, 1,true));
    this.id = in.readString(2, false);
    this.time = in.read(this.time, 3, false);
    this.iconUrl = in.readString(4, false);
    this.type = in.read(this.type, 5, false);
    this.collectId = in.readString(6, false);
  }

  public void setContent(String content)
  {
    this.content = content;
  }

  public void setIconUrl(String iconUrl)
  {
    this.iconUrl = iconUrl;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setPerson(PersonalInfo person)
  {
    this.person = person;
  }

  public void setTime(long time)
  {
    this.time = time;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public void writeTo(JceOutputStream out)
  {
    // content and person are written with no null check, matching their required status in
    // readFrom, while the three optional strings are skipped when null and time and type are
    // always written.
    out.write(this.content, 0);
    out.write(this.person, 1);
    if (this.id != null)
      out.write(this.id, 2);
    out.write(this.time, 3);
    if (this.iconUrl != null)
      out.write(this.iconUrl, 4);
    out.write(this.type, 5);
    if (this.collectId != null)
      out.write(this.collectId, 6);
  }

  public Object clone() {
    Object obj = null;
    try {
      // Object.clone makes a shallow copy, so the clone and the original share one person object.
      obj = super.clone();
    } catch (CloneNotSupportedException ex) {
      assert false; // should not happen
    }
    return obj;
  }

  public String getCollectId() {
    return collectId;
  }

  /**
   * The value set here is written and read at tag 6.
   */
  public void setCollectId(String collectId) {
    this.collectId = collectId;
  }

  /*
        集锦id
   */
  public String collectId = "";
}
