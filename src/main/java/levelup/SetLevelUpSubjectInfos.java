/*
 * Action carrying a list of LevelUpSubjectInfo values.
 */
package levelup;

import java.util.ArrayList;

public final class SetLevelUpSubjectInfos extends LevelUpAction {
    public final ArrayList<LevelUpSubjectInfo> infos;

    public SetLevelUpSubjectInfos(ArrayList<LevelUpSubjectInfo> infos) {
        this.infos = infos;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetLevelUpSubjectInfos)) return false;

        SetLevelUpSubjectInfos other = (SetLevelUpSubjectInfos) obj;
        // Equal when the lists match element by element in order, using LevelUpSubjectInfo.equals;
        // the list is held by reference.
        return infos.equals(other.infos);
    }

    @Override
    public final int hashCode() {
        return infos.hashCode();
    }

    @Override
    public final String toString() {
        return "SetLevelUpSubjectInfos(infos=" + infos + ")";
    }
}
