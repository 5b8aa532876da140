/*
 * Player character: turns the keys passed to dir into acceleration, jumps, swimming, wall kicks
 * and fruit throws, and picks an animation state for each. Damage from enemies and fire lowers
 * health, grants three seconds of blinking immunity and knocks the hero back; reaching zero health
 * switches to a dying state and fires "die". Water contact is kept alive by repeated setInWater
 * calls, while update counts down breath and the short timers that end it. Animation changes go
 * through chState, which refuses them while a one-shot animation plays, during knockback, or after
 * a resting death pose.
 */
package com.bravivik.mario.indian.levels;

import com.badlogic.gdx.math.Vector2;
import com.boontaran.MessageEvent;
import com.boontaran.games.Clip;
import com.boontaran.games.ClipListener;
import com.boontaran.games.platformerLib.Entity;
import com.bravivik.mario.indian.SuperSingh;
import com.bravivik.mario.indian.levels.enemies.Enemy;

public class Hero extends Entity {
    /**
     * Animation state ids; the values are only compared with each other, never used as frame
     * numbers.
     */
    private static final int WALL_KICK = 16;
    private static final int IDLE = 1;
    private static final int WALK = 2;
    private static final int JUMP_UP = 3;
    private static final int JUMP_DOWN = 4;
    private static final int DIE = 11;
    private static final int STEP = 5;
    private static final int LANDING = 6;
    private static final int ATTACKED = 7;
    private static final int FIRE = 8;
    private static final int AIR_FIRE = 9;
    private static final int DIE_FIRE = 14;
    private static final int RIP = 12;
    private static final int SWIM = 13;

    private static final int RIP_FIRE = 15;
    private static final int ATTACKED_FIRE = 17;

    private boolean canSwim = false;
    private boolean canWallKick = false;

    private Clip clip;
    /**
     * Horizontal acceleration applied while a move key is held, in either direction.
     */
    private float ax = 500;
    private int state;
    private boolean waiting;
    private boolean justAttackedByEnemy;
    private Level level;
    /**
     * Fraction of breath left in water, from 1 down to 0; reset to 1 when the hero leaves the
     * water.
     */
    private float waterBreath = 1;

    private boolean bulletEnable = true;
    private float maxHealth = 10;
    private float health = maxHealth;
    private float kickDamage = 3;

    /**
     * Set only when dir sees the jump key up, so a wall kick needs a fresh press rather than a
     * held key.
     */
    private boolean keyJumpHasReleased;
    /**
     * Wall kicks used in the current airtime; checkWallKick allows one, and hitLand resets the
     * count to 0.
     */
    private int wallKickCount;

    public boolean hasDie;
    private boolean inWater;
    /**
     * inWaterTime (0.1 s) ends the in-water state and inWaterTime2 (1 s) signals out_water2;
     * setInWater restarts both on each contact.
     */
    private float inWaterTime,inWaterTime2;
    private Water water;

    public boolean immune;
    private float immuneTime;
    /**
     * Refreshed to 0.4 s on each swimming frame, so inAirHandle does not switch to jump poses
     * straight after the hero leaves the water.
     */
    private float swimmingTime;
    private float speedX = 200;

    public Hero(Level level) {
        this.level = level;

        dragWithLand = true;

        setSize(50, 100);

        restitution = 0;

        restriction = 0.3f;
        airRestriction = 0.1f;

        maxSpeedX = speedX;


        clip = new Clip(SuperSingh.atlas.findRegion("hero"), 120, 120);
        setClip(clip);
        clip.setFPS(12);
        clip.addListener(clipListener);


        chState(IDLE);

    }

    /**
     * Reloads the swim and wall-kick abilities from saved data, dropping anything granted by the
     * Tmp setters.
     */
    public void updateAbility() {
        canSwim = SuperSingh.data.isHeroCanSwim();
        canWallKick = SuperSingh.data.isHeroCanWallKick();
    }

    public void setCanSwimTmp() {
        canSwim = true;
    }

    public void setCanWallKickTmp() {
        canWallKick = true;
    }
    public boolean isCanSwim() {

        return canSwim;
    }

    /**
     * Faces right and walks forward at full acceleration, whatever the input.
     */
    public void onLevelFinished() {
        setScaleX(1);
        chState(WALK);
        a.x = ax;
    }

    public float getKickDamage() {
        return kickDamage;
    }

    /**
     * Only health is copied into HeroData, and setData restores just that field.
     */
    public HeroData getData() {
        HeroData data = new HeroData();
        data.health = this.health;
        return data;
    }

    public void setData(HeroData data) {
        this.health = data.health;
    }

    private void chState(int newstate) {
        chState(newstate,false);
    }
    /**
     * Three seconds of immunity; update counts it down and blinks the sprite until it expires.
     * touchFire checks this flag, while hitByEnemy checks justAttackedByEnemy instead.
     */
    private void setImmune() {
        this.immune = true;
        this.immuneTime = 3;
    }

    private void chState(int newstate, boolean force) {
        // RIP and RIP_FIRE are final: once one is reached, no call, forced or not, changes the
        // state.
        if(state == RIP || state == RIP_FIRE) {
            return;
        }
        // force only cancels a running one-shot animation; justAttackedByEnemy still blocks the
        // change, which is why callers set that flag after their forced chState.
        if(force && waiting) {
            waiting = false;
        }
        if(!waiting && !justAttackedByEnemy) {
            // Requesting the current state again does nothing, so looping animations are not
            // restarted every frame.
            if (state != newstate) {
                state = newstate;
                switch (state) {
                    case IDLE:
                        clip.playFrames(new int[]{2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 4, 3, 2, 1, 2}, true);
                        break;
                    case WALK:
                        clip.playFrames(new int[]{10,11,12,13,14,13,12,11}, true);
                        break;
                    case JUMP_UP:
                        clip.singleFrame(5);
                        break;
                    case JUMP_DOWN:
                        clip.singleFrame(6);
                        break;
                    case ATTACKED:
                        clip.singleFrame(15);
                        break;

                    // One-shot states set waiting, which blocks further changes until the clip
                    // listener's onComplete clears it.
                    case STEP:
                        clip.playFrames(new int[]{9,9,9,5,5,5}, false);
                        waiting = true;
                        break;
                    case LANDING:
                        clip.playFrames(new int[]{1,0,1}, false);
                        waiting = true;
                        break;
                    case DIE:
                        clip.singleFrame(15);
                        break;
                    case RIP:
                        clip.singleFrame(25);
                        break;
                    case ATTACKED_FIRE:
                        clip.singleFrame(30);
                        break;
                    case RIP_FIRE:
                        clip.singleFrame(31);
                        break;
                    case DIE_FIRE:
                        clip.singleFrame(30);
                        break;
                    case FIRE:
                        clip.playFrames(new int[]{16,17,17}, false);
                        waiting = true;
                        break;
                    case AIR_FIRE:
                        clip.playFrames(new int[]{18,19,19}, false);
                        waiting = true;
                        break;
                    case WALL_KICK:
                        clip.playFrames(new int[]{9,9,9,5,5,5}, false);
                        waiting = true;
                        break;
                    case SWIM:
                        clip.playFrames(new int[]{26,27,28,29,28,27}, true);
                        break;
                }
            }
        }
    }


    private ClipListener clipListener = new ClipListener() {
        @Override
        public void onFrame(int num) {

        }

        @Override
        public void onComplete() {
            // Clearing waiting here is what lets chState accept the next state after STEP,
            // LANDING, FIRE, AIR_FIRE or WALL_KICK.
            waiting = false;
        }
    };

    private void jump() {
        if(inWater) {
            // A weaker jump in water: 260 instead of 400.
            setVY(260);
        } else {
            setVY(400);
        }
        SuperSingh.media.playSound("jump");
    }

    public boolean isInWater() {
        return inWater;
    }

    public float getInWaterBreath() {
        return waterBreath;
    }

    @Override
    public void update(float delta) {
        // Counts immunity down; the colour is reset to opaque at the end because blink may have
        // left it transparent.
        if(immuneTime > 0) {
            immuneTime -= delta;
            blink(immuneTime);

            if(immuneTime <= 0) {
                immune = false;
                setColor(1,1,1,1);
            }
        }

        // Because setInWater sets this to 0.1 on every contact, out_water fires about 0.1 s after
        // the last contact.
        if(inWaterTime > 0) {
            inWaterTime -= delta;
            if(inWaterTime <= 0) {
                inWater = false;
                waterBreath = 1;
                fire(new MessageEvent("out_water"));
            }
        }

        if(inWaterTime2 > 0) {
            inWaterTime2 -= delta;
            if(inWaterTime2 <= 0) {
                // out_water2 is suppressed once the hero has died.
                if(!hasDie) {
                    fire(new MessageEvent("out_water2"));
                }
            }
        }

        if(swimmingTime > 0) swimmingTime -= delta;


        if(inWater) {
            // Swimming refreshes swimmingTime every frame, so it holds at 0.4 while the hero is in
            // water.
            if(canSwim) {
                swimmingTime = 0.4f;
                chState(SWIM);
            }

            // In water the top speed drops to 40 percent, 200 to 80, and the fall speed is capped
            // at -150.
            maxSpeedX = speedX * 0.4f;
            maxFallSpeed = -150;
            // Breath drains by 0.1 per second, so a full breath of 1 lasts about 10 seconds before
            // dieInWater.
            waterBreath -= 0.1 * delta;
            if(waterBreath <= 0) {
                dieInWater();
            }
        } else {
            maxSpeedX = speedX;
            maxFallSpeed = 0;
        }
        super.update(delta);
    }

    private void blink(float time) {
        // The parity of the hundredths of remaining time toggles visibility: at 2.345 s the step
        // is 234, which is even, so the hero is transparent; the flip happens every 0.01 s.
        int blinkStep = (int)(time * 100);
        if( blinkStep %2 == 0 ) {
            setColor(1,1,1,0);
        } else {
            setColor(1,1,1,1);
        }
    }

    private void die() {
        chState(DIE, true);
        hasDie = true;

        a.x = 0;
        setVX(0);
        fire(new MessageEvent("die"));
    }

    private void dieInWater() {
        chState(DIE, true);
        hasDie = true;

        a.x = 0;
        setVX(0);
        // Gives an upward push of 180 only when the hero is on the ground.
        if(!isInAir()) {
            setVY(180);
        }
        fire(new MessageEvent("die"));
    }


    private void dieInFire() {
        chState(DIE_FIRE, true);
        hasDie = true;

        a.x = 0;
        setVX(0);
        fire(new MessageEvent("die"));
    }

    public void dir(boolean keyRight, boolean keyLeft, boolean keyJump, boolean fireKey) {
        // Input is ignored during knockback until hitLand or stepEnemy clears the flag.
        if(justAttackedByEnemy) {
            return;
        }
        float accX = 0;
        int st = IDLE;

        // A swimming hero takes the ground branch even when airborne, so it can keep pushing
        // upward with the jump key.
        if (isInAir() && !(inWater && canSwim)) {
            inAirHandle(keyRight, keyLeft, keyJump);

            if(fireKey) {
                if(fireABullet()) {
                    chState(AIR_FIRE);
                }
            } else {
                bulletEnable = true;
            }
        } else {
            if(inWater && canSwim) {
                if(keyJump) {
                    float vJump = 160;
                    // Near the surface the upward push is 300 instead of 160.
                    if(inWaterSurface()) {
                        vJump = 300;
                    }
                    setVY(vJump);
                }
                if(keyRight) {
                    accX += ax;
                    setScaleX(1);
                } else if(keyLeft) {
                    accX -= ax;
                    setScaleX(-1);
                }
                a.x = accX;
            } else {

                if(keyJump) {
                    jump();
                }

                if(keyRight) {
                    accX += ax;
                    st = WALK;
                    setScaleX(1);
                } else if(keyLeft) {
                    accX -= ax;
                    st = WALK;
                    setScaleX(-1);
                } else {

                    // Landing plays only when no move key is held and the last state was falling;
                    // walking on through a landing skips it.
                    if(state == JUMP_DOWN) {
                        st = LANDING;
                        SuperSingh.media.playSound("landing");
                    }
                }

                if(fireKey) {
                    if(fireABullet()) {
                        st = FIRE;
                    }
                } else {
                    bulletEnable = true;
                }

                a.x = accX;
                chState(st);
            }
        }

        if(!keyJump) {
            keyJumpHasReleased = true;
        } else {
            keyJumpHasReleased = false;
        }
    }

    private boolean inWaterSurface() {
        if(water != null) {
            float dist = 10;
            // True when the hero's top is more than 10 above the water's top, e.g. a top of 215
            // against a water top of 200.
            if (getTop() - water.getTop() > dist) {
                return true;
            }
        }

        return false;
    }

    private boolean fireABullet() {
        // bulletEnable is reset only when the fire key is seen released, so holding the key throws
        // one fruit.
        if (bulletEnable) {
            bulletEnable = false;
            Fruit bullet = level.requestFruit();
            // If the level returns no fruit, nothing is thrown, but bulletEnable stays false until
            // the key is released.
            if(bullet != null) {
                boolean rightDir = false;
                // Facing is read from scaleX, which dir and inAirHandle set to 1 or -1; the fruit
                // starts at the front edge, at the hero's y.
                if (getScaleX() == 1) {
                    rightDir = true;
                }
                if (rightDir) {
                    bullet.setX(getRight());
                } else {
                    bullet.setX(getLeft());
                }
                bullet.setY(getY());
                bullet.launch(rightDir);
                level.addBullet(bullet);

                return true;
            }
        }
        return false;
    }

    private void inAirHandle(boolean keyRight, boolean keyLeft, boolean keyJump) {

        // Just after swimming, air control and jump poses are skipped.
        if(swimmingTime > 0) return;

        if(canWallKick && keyJumpHasReleased && keyJump) {
            checkWallKick();
        }

        // A positive vertical speed means the hero is rising.
        if (v.y > 0) {
            chState(JUMP_UP);
        } else {
            chState(JUMP_DOWN);
        }
        if (keyRight) {
            a.x = ax;
            setScaleX(1);
        } else if (keyLeft) {
            a.x = -ax;
            setScaleX(-1);
        } else {
            a.x = 0;
        }
    }

    private Vector2 tmpV = new Vector2();
    private void checkWallKick() {
        // One kick per airtime; the probe point is 3 units beyond the facing side at the hero's y,
        // and the kick happens when level.isHole reports no hole there.
        if(wallKickCount <= 0) {
            tmpV.y = getY();
            if (getScaleX() == 1) {
                tmpV.x = getRight() + 3;
            } else {
                tmpV.x = getLeft() - 3;
            }
            if (!level.isHole(tmpV)) {
                jump();
                if (getScaleX() == 1) {
                    // Horizontal speed of 100 in the facing direction, on top of the normal jump
                    // speed.
                    setVX(100);
                } else {
                    setVX(-100);
                }

                chState(WALL_KICK);
                wallKickCount++;
            }
        }
    }

    public void hitByEnemy(Enemy enemy) {
        // While the hero is already knocked back, further enemy hits do nothing.
        if(justAttackedByEnemy) return;
        setImmune();
        setVY(400);
        // Knockback away from the enemy: a hero left of the enemy gets -200, otherwise +200, plus
        // 400 upward.
        if(getX() < enemy.getX()) {
            setVX(-200);
        } else {
            setVX(200);
        }

        a.x = 0;

        // E.g. health 10 and damage 3 leave 7; at or below 0, health is clamped to 0 and the hero
        // dies.
        health -= enemy.getDamage();

        if(health <= 0) {
            health = 0;
            die();
        }else {
            chState(ATTACKED, true);
            // During knockback, air drag is removed and bounce is raised to 0.7; hitLand restores
            // 0.1 and 0.
            airRestriction = 0;
            justAttackedByEnemy = true;
            restitution = 0.7f;
        }
        SuperSingh.media.playSound("hit");
    }

    @Override
    public void hitLand(Entity land) {
        super.hitLand(land);
        // Counts only when the land's top is below the hero's y, meaning the hero came down on top
        // of it rather than touching a side.
        if( land.getTop() < getY() ) {
            this.justAttackedByEnemy = false;
            airRestriction = 0.1f;
            wallKickCount = 0;
            restitution = 0;

            // A dead hero switches to its resting pose on landing; a fire death keeps its own
            // resting pose.
            if (hasDie) {
                if (state == DIE_FIRE) {
                    chState(RIP_FIRE, true);
                } else {
                    chState(RIP, true);
                }
            }
        }
    }

    @Override
    public void hitWall(Entity ent) {
        super.hitWall(ent);
    }


    /**
     * Called after stomping an enemy: ends any knockback and bounces up at 400.
     */
    public void stepEnemy() {
        justAttackedByEnemy = false;
        chState(STEP);
        setVY(400);
    }

    public float getHealthRatio() {
        return health /maxHealth;
    }

    public void addHealth(float amount) {
        // Clamped to maxHealth: 8 plus 5 gives 10.
        health += amount;
        if( health > maxHealth) {
            health = maxHealth;
        }
    }

    public void setInWater(Water water) {
        this.water = water;
        inWater = true;
        inWaterTime = 0.1f;
        inWaterTime2 = 1;
        fire(new MessageEvent("in_water"));
    }

    public void touchFire(Fire fire) {
        // Unlike hitByEnemy, fire damage is blocked by immunity, and nothing happens if the fire
        // is off or the hero is dead.
        if(!hasDie && !immune && fire.isOn()) {
            health -= fire.damage;

            if(health <= 0) {
                health = 0;
                dieInFire();
            }else {
                chState(ATTACKED_FIRE, true);
                airRestriction = 0;
                justAttackedByEnemy = true;
                restitution = 0.7f;
                setImmune();
            }

            a.x = 0;
            // Pushed sideways only when the hero's x lies outside the fire's left or right edge;
            // inside it, the horizontal speed is left unchanged.
            if(getX() < fire.getLeft()) {
                setVX(-100);
            } else {
                if( getX() > fire.getRight()) {
                    setVX(100);

                }
            }
            setVY(400);
            SuperSingh.media.playSound("explosion2");
        }
    }

    public static class HeroData {
        public float health;
    }

    public void fallOutOfScreen() {
        // Forces death whatever the current health.
        health = 0;
        die();
    }
}
