/*
 * Mutable model of one pipeline stage: its number, operator name, enabled flag and specification
 * text. It also keeps that text split into per-line StageRecord entries, which the stage tree
 * shows as the stage's children. The number, operator and enabled flag are public fields that can
 * change at any time. The specification and its lines are kept in step only through
 * setSpecification.
 */
package t3.eldanex.actions2;

import com.google.common.base.Splitter;

import java.util.ArrayList;
import java.util.List;

class PipelineStage
{
	public int number;
	public String operator;
	public boolean enabled = true;
	private String specification;
	/**
	 * Raw list of StageRecord objects, one per line of the trimmed specification, rebuilt on every
	 * setSpecification call.
	 */
	private List lines;

	public PipelineStage(int number, String operator, String specification)
	{
		this(number, operator, specification, true);
	}

	public PipelineStage(int number, String operator, String specification, boolean enabled)
	{
		this.number = number;
		this.operator = operator;
		// The specification is set before enabled, but setSpecification does not read that flag,
		// so the order has no effect.
		setSpecification(specification);
		this.enabled = enabled;
	}

	/**
	 * Examples: number 3 and disabled with name true gives "Stage 3 [disabled]". With name false
	 * it gives just "3", because the disabled tag needs name.
	 */
	public String describe(boolean name)
	{
		StringBuilder s = new StringBuilder();

		if(name)
			s.append("Stage ");

		s.append(number);
		if(!enabled && name)
			s.append(" [disabled]");

		return s.toString();
	}

	@Override
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null || getClass() != o.getClass()) return false;

		PipelineStage that = (PipelineStage) o;

		// Equality and the hash use number, enabled, operator and specification. Lines are left
		// out because they are derived from the specification.
		if(enabled != that.enabled) return false;
		if(number != that.number) return false;

		if(operator != null ? !operator.equals(that.operator) : that.operator != null) return false;
		return specification != null ? specification.equals(that.specification) : that.specification == null;
	}

	@Override
	public int hashCode()
	{
		int result = number;
		result = 31 * result + (enabled ? 1 : 0);
		result = 31 * result + (operator != null ? operator.hashCode() : 0);
		result = 31 * result + (specification != null ? specification.hashCode() : 0);
		return result;
	}

	@Override
	public String toString()
	{
		return "StageEntry{" +
		       "stageNum=" + number +
		       ", operator='" + operator + '\'' +
		       ", specification='" + specification + '\'' +
		       '}';
	}

	public String getSpecification()
	{
		return specification;
	}

	public void setSpecification(String specification)
	{
		this.specification = specification;
		// A null specification throws from trim. An empty one still yields a single empty record,
		// since the splitter returns one empty piece.
		lines = new ArrayList();

		// Each record gets this stage as both owner and stage. For example, "  {a:1}\n{b:2} "
		// becomes two records.
		Splitter.on("\n").split(specification.trim()).forEach(s -> lines.add(new StageRecord(this, this, s)));
	}

	public List getLines()
	{
		return lines;
	}

}
