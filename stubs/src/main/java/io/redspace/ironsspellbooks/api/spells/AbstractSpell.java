// Stand-in for Iron's Spells' AbstractSpell: a school and a cast time.
package io.redspace.ironsspellbooks.api.spells;

import org.joml.Vector3f;

public class AbstractSpell {
    private final SchoolType school;
    private final int castTime;

    public AbstractSpell(SchoolType school, int castTime) {
        this.school = school;
        this.castTime = castTime;
    }

    public int getCastTime(int spellLevel) { return castTime; }

    public Vector3f getTargetingColor() { return school.getTargetingColor(); }
}
