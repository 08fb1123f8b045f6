/*
 * Simulates the rocks on a java.util.Timer thread. On each tick while the game runs, every moving
 * rock is stepped with curl, friction and sweeping, then checked against other rocks and the rink
 * limits, and moved through its stages from delivery to in play to rest or out. These stage
 * changes drive the callbacks into Gamelogic: crossing into play calls physics_delivered, a guard
 * taken out too early calls physics_fgz_rule, and the end of motion calls physics_stoppedMoving.
 * The rocks field is refreshed from logic.data by every step and is shared with the scoring,
 * stacking and record methods. nextStep and deliver_abort use the same object lock.
 */
package lanviRo.Curling;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import javax.vecmath.Vector2d;

public class Physics{
	//***Arrays******************************************************************
	/**
     * Comparator 
     * Compare the distance of two Rocks to the center of the house
     * Nested Classes
     */
	public class RockComparator implements Comparator<Data_Rock> {
		@Override
		public int compare(Data_Rock a, Data_Rock b) {
			if (toCenter(a) < toCenter(b))
				return -1;
			else if (toCenter(a) > toCenter(b))
				return 1;
			else
				return 0;
		}
	};
	// Data
	public boolean stop = false;
	public int increment = 20;
	Gamelogic logic;
	Data_Rocks rocks;
	PhysicsThread phyThread;
	Timer timer;
	
	//***Physics Methods********************************************************************************
	Physics(Gamelogic logic, int incr){
		increment = incr;
		this.logic = logic;
		// schedule
		timer = new Timer();
		// A periodic Timer.schedule call runs the task with a fixed delay of about incr ms between
		// runs, until finish cancels the timer.
		timer.schedule(phyThread = new PhysicsThread(),0,incr);
	}
	/**
	 * Player action
	 * @param angle
	 * @param velocity
	 * @param H
	 */
	public void deliver(double angle, double velocity, Rock_Handle H){
		// reset position
		setDeliveryPosition(logic.data.rocks.current);
		// velocity vector from angle and speed
		double rad = angle*Math.PI/180;
		double y ;
		double x ;
			
		if(logic.data.ends.get(0).dir == Rink_Dir.Up){
			y = -Math.sin(rad)*velocity;
			x =  Math.cos(rad)*velocity;
		}else{
			y =  Math.sin(rad)*velocity;
			x =  Math.cos(rad)*velocity;
		}
		logic.data.rocks.current.v.setX(x);
		logic.data.rocks.current.v.setY(y);
		logic.data.rocks.current.Handle = H;
		// The handle sets the spin sign used by rotating (-1 for left, +1 for right); the curl
		// direction itself is taken from Handle in nextStep.
		if(H == Rock_Handle.Left){
			logic.data.rocks.current.rot = -1;
		}else{
			logic.data.rocks.current.rot = 1;
		}
		logic.data.rocks.current.rock_Stage = Rock_Stage.delivery;
		logic.data.rocks.current.moving = true;
	}
	/**
	 * Only a rock still in the delivery stage can be called back; once RunningZoneCheck has moved
	 * it to in, this call does nothing.
	 */
	public synchronized void deliver_abort(){
		if (logic.data.rocks.current.rock_Stage == Rock_Stage.delivery){
			logic.data.rocks.current.moving = false;
			logic.data.rocks.current.v = new Vector2d(0,0);
			setDeliveryPosition(logic.data.rocks.current);
			logic.data.rocks.current.rock_Stage = Rock_Stage.pre;
		}
	}
	public void out(Data_Rock rock){
		rock.moving = false;
		rock.rock_Stage = Rock_Stage.post;
		// The guard rule applies while fewer than 5 rocks are counted as delivered and the removed
		// rock is an inFGZ rock of the other team. Otherwise the rock goes to an out stack, which
		// is always on the Up side because out is passed as true.
		if(rocks.delivered_Rocks < 5 && rock.inFGZ && getTeamfromStone(rocks.current.Nr) != getTeamfromStone(rock.Nr)){
			logic.physics_fgz_rule(rock.Nr);
			
		}else{
			rock.Position.set(getStackPosition(whichStack(logic.data.ends.get(0).dir,rock.Nr,true),rock.Nr));
		}
	}
	public void resumePosition(Data_Rock rock) {
		// Restores the rock from the stone record held at index 0 of the current end's first
		// delivery entry, then notifies listeners.
		rock.applyImg(logic.data.ends.get(0).Deliverys.get(0).Sets.get(0).getNr(rock.Nr));
		 logic.fire_curling_StonesChange();
	}
	//***Calculation********************************************************************************
	private boolean nextSteps(){
		boolean flag = false;
		// The rocks container is re-read on every step, so a reset or a new end takes effect on
		// the next step.
		rocks = logic.data.rocks;
		for(int i =0; i<rocks.Rocks.size();i++){
			if(rocks.Rocks.get(i).moving){
				flag = true;
				nextStep(rocks.Rocks.get(i),1);
			}
		}
		return flag;
	}
	private synchronized void nextStep(Data_Rock rock, double t) {
		// Calculate only while the rock is moving
		if(rock.moving){
			// new Vector
			Vector2d a_R = new Vector2d(-rock.v.getX(), -rock.v.getY());
			Vector2d v = new Vector2d(rock.v);
			Vector2d p = new Vector2d(rock.Position);

			// Curling
			Vector2d v_curl = new Vector2d();
			// Curl
			double Curling = curling(rock, v.length()); 
			rotating(rock,v.length());
			// Calculate the curl movement perpendicular to the velocity
			if(rock.Handle == Rock_Handle.Right){
				v_curl.set(-v.getY(),v.getX());
				v_curl.normalize();
				v_curl.scale(Curling);
			}
			else if(rock.Handle == Rock_Handle.Left){
				v_curl.set(v.getY(),-v.getX());
				v_curl.normalize();
				v_curl.scale(Curling);
			}else{
				v_curl.set(0,0);
			}
			// Add up
			v.add(v_curl);
			// Rubbing - Always a_R_length, opposite to the rock velocity
			a_R.normalize();
			// The slowdown per step is a_R_length, or 0.93 of it while swept; if that is not less
			// than the speed, the rock halts instead of reversing.
			a_R.scale(Constants.a_R_length);
			if(rock.swept){
				a_R.scale(0.93);
			}
			a_R.scale(t);
			// Friction
			if(a_R.length() < v.length()){
				v.add(a_R);
			}else{
				v.set(0,0);
			}
			// Set restore
			rock.v = v;
			// Change position
			Vector2d temp = new Vector2d(v);
			temp.scale(t);
			p.add(temp);
			/*Step1- Collision with other stones*/
			int Coll = CollisionCheckRocks(rock, p);
			if(Coll != -1){
				collision(rock, rocks.Rocks.get(Coll));
			}
			// Query if the Stone is out of Rink
			if(CollisionCheckRink(p)){
				out(rock);
			}else{
				rock.Position = p;
				RunningZoneCheck(rock,p);
				// Query if the Rock stop
				if(v.length()==0){
					stopped(rock);
				}
			}
		}
	}
	/**
	 * A rock counts as a guard when its center is farther from the house center than Houseradius +
	 * Stoneradius, meaning it does not touch the house; both directions use the same test.
	 */
	private boolean fgzCheck(Data_Rock rock, Rink_Dir dir) {
		// reset old flag
		if(dir == Rink_Dir.Up){
			rock.inFGZ = toCenter(rock) > Constants.Houseradius + Constants.Stoneradius;
		}else{
			rock.inFGZ = toCenter(rock) > Constants.Houseradius + Constants.Stoneradius;
		}
		return rock.inFGZ;
	}
	private void stopped(Data_Rock rock) {
		rock.moving = false;
		if(logic.data.ends.get(0).dir == Rink_Dir.Up){
			// For an Up end, a rock must come to rest below y = 10160 - Stoneradius to stay in
			// play, and a rock that stops short of that is taken out; Down mirrors this at 32110 +
			// Stoneradius.
			if(rock.Position.getY() < (10160.0 - Constants.Stoneradius)){
				// Free guard zone check
				fgzCheck(rock,Rink_Dir.Up);
			}else{
				// Out
				out(rock);
			}
		}else{
			if(rock.Position.getY() > (32110.0 + Constants.Stoneradius)){
				// Free guard zone check
				fgzCheck(rock,Rink_Dir.Down);
			}else{
				// Out
				out(rock);
			}
		}
	}
	private double curling(Data_Rock rock, double Velocity) {
		if(rock.rock_Stage == Rock_Stage.in){
			// Curl only acts in play and below speed 3, with the value sin(1.5 v)/60000: v = 1
			// gives about 1.66e-5. Above v ≈ 2.09 the sine turns negative and is clamped to 0, and
			// sweeping halves the value.
			if (Velocity < 3){
				//calculate the curling
				double Curle = Math.sin(Velocity * 1.5 )/60000.0;
				if (Curle > 0){
					if(rock.swept)
						Curle /= 2.0;
				}
				else{
					Curle = 0.0;
				}
				return Curle;
			}else{
				return 0.0;
			}
		}else{
			return 0.0;
		}
	}
	private void rotating(Data_Rock rock,double Velocity){
		if(rock.rock_Stage == Rock_Stage.in){
			rotate(rock,(rock.rot*Velocity)/1000);
		}
	}
	private void rotate(Data_Rock rock, double angle) {	
		// A single add or subtract of 2π brings back one overshoot past either end of the range.
		rock.rotation +=angle;
		if(rock.rotation > 2*Math.PI){
			rock.rotation -= 2*Math.PI;
		}else if(rock.rotation < 0){
			rock.rotation += 2*Math.PI;
		}			
	}
	//***Collision*******************************************************************************
	
	// Index of the first other rock touching the given center, or -1
	private int CollisionCheckRocks(Data_Rock rock, Vector2d Center) {
		Vector2d One = new Vector2d(Center);
		Vector2d Two = new Vector2d();
		Vector2d Tot = new Vector2d();
		for(int i =0; i<rocks.Rocks.size();i++){
			Two.set(rocks.Rocks.get(i).Position);
			Tot.sub(One,Two);
		
			// Checks every rock in the list whatever its stage, stacked rocks included, and
			// returns the first one within two radii, skipping the rock itself.
			if(Math.abs(Tot.length()) <= Constants.Stoneradius*2 && rocks.Rocks.get(i) != rock){
				return i;
			}
		}
		return -1;
	}
	private boolean CollisionCheckRink(Vector2d Center) {
		// A rock is out when its edge crosses x = 100 or x = 4380, or when the whole rock passes
		// the far limit in the direction of play (y = 1930 for Up, y = 40340 for Down).
		if(  Center.x <             (100+ Constants.Stoneradius) 
			||  Center.x >         (4380 - Constants.Stoneradius) 
			||(Center.y < 1930 - Constants.Stoneradius && logic.data.ends.get(0).dir == Rink_Dir.Up) 
			||(Center.y > 40340 + Constants.Stoneradius&& logic.data.ends.get(0).dir == Rink_Dir.Down)){
		  return true;
		}else{
		  return false;
		}
	}
	private void RunningZoneCheck(Data_Rock rock, Vector2d Center) {
	// Fires once per delivery, because the change to the in stage stops it from repeating; it also
	// counts the rock and lets Gamelogic switch control from abort to sweeping.
	if( rock.rock_Stage == Rock_Stage.delivery
			&&( (Center.y < 32110.0 + Constants.Stoneradius && logic.data.ends.get(0).dir == Rink_Dir.Up)
				||	(Center.y >  10160.0 - Constants.Stoneradius&& logic.data.ends.get(0).dir == Rink_Dir.Down))){
			rock.rock_Stage = Rock_Stage.in;
			// Count rocks number
			logic.data.rocks.delivered_Rocks++;
			logic.physics_delivered();
		}
	}
	// Calculate the collision between two Rock and set the velocity vectors new
	private void collision(Data_Rock One, Data_Rock Two) {
		// Vektor1
		Vector2d v_one = One.v;
		// Vektor2
		Vector2d v_two = Two.v;
		// Vektor sum
		Vector2d v_tot = new Vector2d();
		v_tot.add(v_one,v_two);
		// Point1
		Vector2d p_one = new Vector2d(One.Position);
		// Point2
		Vector2d p_two = new Vector2d(Two.Position);
		
		// split the total velocity along and across the line of centers
		Vector2d Line = new Vector2d();
		// Line becomes the projection of the summed velocity onto the unit vector from One to Two,
		// and Quer is the remainder. Example: One moving at (0,-2) straight into a resting Two
		// that lies in the -y direction gives Line (0,-2) and Quer (0,0), so One stops and Two
		// carries on.
		Line.sub(p_two,p_one);
		Vector2d Quer = new Vector2d();
		Line.normalize();
		Line.scale(Line.dot(v_tot));
		Quer.sub(v_tot,Line);
		
		// New velocity
		One.v = Quer;
		Two.v = Line;
		Two.moving = true;
		One.moving = true;
		// Spin is cleared on both rocks, which stops their rotation; the curl still follows
		// Handle.
		One.rot = 0;
		Two.rot = 0;
	}
	//***Data manipulation********************************************************************************
	/**
	 * Reset the rock to its original position
	 * @param rock
	 */
	public void setDeliveryPosition(Data_Rock rock){
		if(logic.data.ends.get(0).dir == Rink_Dir.Up){
			rock.Position.set(Constants.PosDelivery_Up);
		}else{
			rock.Position.set(Constants.PosDelivery_Down);
		}	
	}
	// Return the position of the stack by Stack position and rock number
	public static Vector2d getStackPosition(Rink_Stack_Pos Pos,int Nr){
		// Numbers above 8 are folded to 1-8, so both teams share one layout. In Up_Left, rocks 1-4
		// form a column stepping 2r in y (rock 1 at y = 100 + 7r, rock 4 at y = 100 + r). Rocks
		// 5-8 form a second column shifted 2r toward the side and 8r back, so rock 5 sits at x =
		// 100 + r, y = 100 + 7r; the Down stacks mirror this from y = 42170.
		if(Nr > 8)
			Nr -= 8;
		double radius = Constants.Stoneradius;
		double x = 0;
		double y = 0;
		if(Pos == Rink_Stack_Pos.Up_Left){
			x = 100 + radius * 3;
			y = 100 + radius * 9 - 2*radius*Nr;
			if (Nr > 4){
				x -= 2 * radius;
				y += 8 * radius;
			}
		}
		if(Pos == Rink_Stack_Pos.Up_Right){
			x = 4380 - radius * 3;
			y = 100+radius * 9 - 2*radius*Nr;
			if (Nr > 4){
				x += 2 * radius;
				y += 8 * radius;
			}
		}
		if(Pos == Rink_Stack_Pos.Down_Left){
			x = 100 + radius * 3;
			y = 42170 - radius * 9 + 2*radius*Nr;
			if (Nr > 4){
				x -= 2 * radius;
				y -= 8 * radius;
			}
		}
		if(Pos == Rink_Stack_Pos.Down_Right){
			x = 4380 - radius * 3;
			y = 42170 - radius * 9 + 2*radius*Nr;
			if (Nr > 4){
				x += 2 * radius;
				y -= 8 * radius;
			}
		}
		return new Vector2d(x,y);
	}
	// Return the stack name by number
	public static Rink_Stack_Pos whichStack(Rink_Dir  dir, int Nr,boolean out){
		Rink_Stack_Pos stackpos;
		// Team 1 rocks (1-8) go to the left and team 2 rocks to the right; the Down side is used
		// only for an Up end with out false.
		if (Nr < 9){
			if (dir == Rink_Dir.Up && !out)
				stackpos = Rink_Stack_Pos.Down_Left;
			else
				stackpos = Rink_Stack_Pos.Up_Left;
		}else{
			if (dir == Rink_Dir.Up && !out)
				stackpos = Rink_Stack_Pos.Down_Right;
			else
				stackpos = Rink_Stack_Pos.Up_Right;
		}
		return stackpos;
	}
	public int getTeamfromStone(int Nr) {
		if(Nr < 9 && Nr > 0)
			return 1;
		else if(Nr < 17 && Nr > 8)
			return 2;
		else
			return 0;
	}
	//***Messure********************************************************************************
	/**
	 * Caclulate the score situation now.
	 * @return 
	 */
	public Data_Score getScore(){
      // Get lying rocks
		RockComparator c = new RockComparator();
        ArrayList<Data_Rock> lyingRocks = new ArrayList<Data_Rock>();
        for(int i =0; i<rocks.Rocks.size();i++){
        	if(rocks.Rocks.get(i).rock_Stage == Rock_Stage.in){
	        	lyingRocks.add(rocks.Rocks.get(i));
        	}
        }
        // order the lying rocks
        Collections.sort(lyingRocks, c);
        // Ergebnis
        int wP = 0;
        int wT = 0;
        if (lyingRocks.size() > 0){
		    // Nothing scores unless the nearest in-play rock touches the house. Its team then
		    // scores one point for each further rock of that team that also touches the house,
		    // counting stops at the first rock that fails either test. Example: sorted rocks team
		    // 1, team 1, team 2, all in the house, give team 1 a count of 2.
		    if(toCenter(lyingRocks.get(0)) < Constants.Houseradius + Constants.Stoneradius){
		        wT = getTeamfromStone(lyingRocks.get(0).Nr);	
			    wP = 1;
			    for(int i =1; i<lyingRocks.size();i++){
				    if(getTeamfromStone(lyingRocks.get(i).Nr)==wT && toCenter(lyingRocks.get(i)) < Constants.Houseradius + Constants.Stoneradius){
					    wP=wP+1;
				    }else{
					    break;
				    }
			    }
		    }else{
		    	wT = 0;
		    	wP = 0;
		    }
        }else{
        	wT = 0;
        	wP = 0;
        }
	    return new Data_Score(wT,wP);
	}
	/**
	 * Calculate the distance between the rock and the center
	 * @param rock
	 * @return
	 */
	private double toCenter(Data_Rock rock){
		Vector2d t = new Vector2d();
		Vector2d c;
		if(logic.data.ends.get(0).dir == Rink_Dir.Up){
			c = Constants.PosHouse_Up;
		}else{
			c = Constants.PosHouse_Down;
		}
		t.sub(rock.Position,c);
		return t.length();
	}
	private void doStonerecord() {
		logic.data.ends.get(0).Deliverys.get(0).new_Stonesrecord(rocks);
	}
	/**
	 * Caclulate the score of lieing
	 * @return 
	 */
	public Data_Score measure(){
		// Get lying rocks
		RockComparator c = new RockComparator();
		ArrayList<Data_Rock> LyingRocks = new ArrayList<Data_Rock>();
		for(int i =0; i<rocks.Rocks.size();i++){
			if(rocks.Rocks.get(i).rock_Stage == Rock_Stage.in){
				LyingRocks.add(rocks.Rocks.get(i));
			}
		}
		// Order
		Collections.sort(LyingRocks, c);
	  // Ergebnis
	  int wP = 0;
	  int wT = 0;
	  if(LyingRocks.size() > 0){
		  // Same rule as getScore: Data_Score receives the leading team, or 0 if none, and its
		  // count.
		  if(toCenter(LyingRocks.get(0)) < Constants.Houseradius + Constants.Stoneradius){
			  wT = getTeamfromStone(LyingRocks.get(0).Nr);	
			  wP = 1;
			  for(int i =1; i<LyingRocks.size();i++){
				  if(getTeamfromStone(LyingRocks.get(i).Nr)==wT && toCenter(LyingRocks.get(i)) < Constants.Houseradius + Constants.Stoneradius){
					  wP++;
				  }else{
					  break;
				  }
			  }
		  }else{
			  wT = 0;
			  wP = 0;
		  }
	  }else{
		  wT = 0;
		  wP = 0;
	  }
	  return new Data_Score(wT,wP);
	}
	public void finish() {
		// Cancelling the timer stops future ticks, and a tick that is already running is allowed
		// to finish.
		if(timer != null)
			timer.cancel();	
	}
	
	//***Thread********************************************************************************
	public class PhysicsThread extends TimerTask{
		boolean moving_flag = false;
		boolean moving_flag_old = false;
		
		PhysicsThread() {}
		
		@Override
		public void run() {
			if(logic.run){
				if(logic.tempo == 100){ // Full Speed
					// Full speed runs the shot to rest within this one tick, recording the stones
					// when motion is first seen and again at rest; a tick with nothing moving does
					// nothing.
					moving_flag = true;
					boolean flag = false;
					while(moving_flag ){
						moving_flag = nextSteps();
						if(moving_flag && !flag){
							doStonerecord();
							flag = true;
						}
					}
					if(flag){
						// Display the result
						doStonerecord();
						logic.fire_curling_StonesChange();
						logic.physics_stoppedMoving();
					}				
				}else{// Speed Regulation
					moving_flag = false;
					// Otherwise tempo × increment steps run per tick, so tempo 1 with increment 20
					// gives 20 steps. moving_flag keeps only the last step's result, and the
					// change from moving to still across ticks calls physics_stoppedMoving once.
					for(int j = 0;j<logic.tempo*increment;j++){
						moving_flag = nextSteps();
					}		
					// A stone record is written on every tick in this mode, whether or not
					// anything moved.
					doStonerecord();// record	
					// Display the result
					if(moving_flag){
						logic.fire_curling_StonesChange();
					}
					if(moving_flag == false && moving_flag_old){
						logic.physics_stoppedMoving();
					}
					moving_flag_old = moving_flag;
				}
			}
		}
	}
}
