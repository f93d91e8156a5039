/*
 * Russian texts for the keys of the mipt.common.Russian bundle, returned by the initContents
 * override as key/value pairs. The keys are the same strings ButtonPane.newButton uses as button
 * names and action commands, plus the message keys read by Display.
 */
package mipt.gui;

/**
 * Resources for the Russian locale.
 */
public class Bundle_ru extends mipt.common.Bundle_ru
{
	/*
	 * @see mipt.common.Bundle#initContents()
	 */
	protected Object[][] initContents()
	{
		// Each row is {key, text}. "Delete" and "Remove" map to the same text, so the panes that
		// AddRemoveButtonPane builds for create-delete and add-remove show alike, though their
		// names and action commands differ.
		return new Object[][] {
				{"No", "Нет"},
				{"Yes", "Да"},
				{"Cancel", "Отмена"},
				{"OK", "ОК"},
				{"Apply", "Применить"},
				{"NoToAll", "Нет для всех"},
				{"YesToAll", "Да для всех"},
				{"Inform", "Сообщение"},
				{"Warning", "Предупреждение"},
				{"Error", "Ошибка"},
				{"Confirm", "Подтверждение"},
				{"Question", "Запрос"},
				{"InputName", "Введите название"},
				{"isChanged.", "был изменён."},
				{"ObjectIsChanged.", "Редактируемый объект был изменен."},
				{"ObjectsAreChanged.", "Редактируемые объекты были изменены."},
				{"SaveChanges?", "Сохранить изменения?"},
				{"ReallyDelete", "Вы действительно хотите удалить"},
				{"OpenInNew?", "Открыть в новом окне?"},
				{"ReallyRewrite?", "Вы действительно хотите перезаписать?"},
				{"FileReadOnly", "Файл недоступен для записи"},
				{"CantSave", "Невозможно сохранить данные"},
				{"Browse", "Обзор..."},
				{"Close", "Закрыть"},
				{"Edit", "Редактировать"},
				{"Create", "Создать"},
				{"Delete", "Удалить"},
				{"Rename", "Переименовать"},
				{"Add", "Добавить"},
				{"Remove", "Удалить"},
		};
	}
}
