/*
 * Homing projectile fired by a Player. The constructor copies the shooter's position and sets
 * sprite and flags, and Live, run each tick, retargets through the Model when needed, accelerates
 * toward the target on each axis and moves. When no target is left it homes on its owner; once
 * dead, it notifies the Enemy it chased.
 */
package peli;

public class Missile extends Bullet
{
private GameEntity target;
private Player owner;
private Model world;
private int tick;
float xSpeed,ySpeed;


Missile ()
{
	
}

Missile (Player shooter, GameEntity aimTarget, Model arena)
{
type="Missile1";
shields=4000;
if(shooter.type.matches("Player2")) type="Missile2";
owner=shooter;
originator=shooter;
target=aimTarget;
world=arena;
deadlyToEnemies=true;
willBeDrawn=true;
checkCollisions=true;
isBullet=true;
state="Moving";
speed=0.18f;
ySpeed=0.0f;

xSpeed=0.0f;
tick=0;
xborder=arena.getXsize();
yborder=arena.getYsize();
xVector=(target.xx-xx)/2;
yVector=(target.yy-yy)/2;
xx=shooter.xx;
yy=shooter.yy;
length=(float) Math.sqrt(xVector*xVector+yVector*yVector);
xUnitVector=xVector/length;
yUnitVector=yVector/length;
rep=new Atom[1];

rep[0]=new Atom(0,0,4);
rep[0].sparkle=true;
}

public GameEntity getTarget ()
{
	return target;
}
	
@Override
public void Live()
{
	if (state=="Destroyed") setAlive(false);
	if (!isAlive())
	{
		if (!target.isAlive() && target!=originator) ((Enemy) target).beingTargeted(-1);
		else if (target!=originator) ((Enemy) target).releaseTarget();
		return;
	}
	
	
	// tick reaches 2 every second call, so one residue Atom is left per two ticks.
	tick++;
	if (tick>1) 
		{
		world.addToResidue(new Atom(xx,yy,7,0,0,1000));
		tick=0;
		}
	
	GameEntity edellinen=target;
	if (target==null || target==owner || target.state=="Destroyed" || xUnitVector==0 && yUnitVector==0) target=world.pickTarget(owner);
	

	
	if (target==null)
	{
		target=owner;
		// edellinen holds the target from before this tick, so extraMissile rises once, on the
		// tick the missile first falls back to its owner.
		if (edellinen!=owner) owner.extraMissile++;
	}
	
	
	
	if (target!=null)
	{
	xVector=target.xx-xx;
	yVector=target.yy-yy;
	}
	
	// The check comes before the add, so each axis speed can reach just under 2.88 (2.7 + 0.18).
	if (xVector>0 && xSpeed<2.7) xSpeed+=speed;
	if (xVector<0 && xSpeed>-2.7) xSpeed-=speed;
	
	if (yVector>0 && ySpeed<2.7) ySpeed+=speed;
	if (yVector<0 && ySpeed>-2.7) ySpeed-=speed;

	
	
	
	xx+=xSpeed;
	yy+=ySpeed;
	
}
}
