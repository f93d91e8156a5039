package mipt.gui;

/**
 * Resources for the default locale.
 */
public class Bundle extends mipt.common.Bundle
{
	/*
	 * @see mipt.common.Bundle#initContents()
	 */
	protected Object[][] initContents()
	{
		// Same keys as in Bundle_ru.
		return new Object[][] {
				{"No", "No"},
				{"Yes", "Yes"},
				{"Cancel", "Cancel"},
				{"OK", "OK"},
				{"Apply", "Apply"},
				{"NoToAll", "No to all"},
				{"YesToAll", "Yes to all"},
				{"Inform", "Message"},
				{"Warning", "Warning"},
				{"Error", "Error"},
				{"Confirm", "Confirm"},
				{"Question", "Question"},
				{"InputName", "Input the name"},
				{"isChanged.", "is changed."},
				{"ObjectIsChanged.", "The edited object is changed."},
				{"ObjectsAreChanged.", "The edited objects are changed."},
				{"SaveChanges?", "Save changes?"},
				{"ReallyDelete", "Do you really want to delete"},
				{"OpenInNew?", "Open in a new window?"},
				{"ReallyRewrite?", "Do you really want to overwrite it?"},
				{"FileReadOnly", "The file is read only"},
				{"CantSave", "Can not save the data"},
				{"Browse", "Browse..."},
				{"Close", "Close"},
				{"Edit", "Edit"},
				{"Create", "Create"},
				{"Delete", "Delete"},
				{"Rename", "Rename"},
				{"Add", "Add"},
				{"Remove", "Remove"},
		};
	}
}
