/*
 * Map step that copies a room into the repository's user info, saves that user info, and passes
 * the emitted room through unchanged.
 */
package app.calendar.sync;

import com.pelrarex.Base.rest.model.user.PersonalMeetingRoom;

import io.reactivex.rxjava3.functions.Function;

public final class PersonalMeetingRoomMapper implements Function {

  public final LoginRepository repository;
  public final PersonalMeetingRoom room;

  public PersonalMeetingRoomMapper(LoginRepository repository, PersonalMeetingRoom room) {

    this.repository = repository;
    this.room = room;
  }

  @Override public Object apply(Object o) {

    PersonalMeetingRoom personalRoom = (PersonalMeetingRoom)o;
    // Maps the room captured at construction, not the emitted one; repository.userInfo must be
    // non-null here.
    repository.userInfo.mapPersonalMeetingRoom(room);
    repository.updateUserInfo(repository.userInfo);
    return personalRoom;
  }
}
